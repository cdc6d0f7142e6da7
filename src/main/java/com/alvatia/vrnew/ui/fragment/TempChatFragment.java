/*
 * Shows a live room's chat as a remote web page in a WebView and lets the user post to it through
 * native input controls. initView builds chatUrl from the liveId argument and the stored token and
 * loads it, while sendMessage posts typed text with the room and user ids as a Volley request. The
 * bottom input and emoji button open a lazily built popup with its own input, emoji panel and send
 * button, and the two inputs copy text to each other on show and dismiss. The retry label reloads
 * only after a background HTTP status check, and page scripts can ask for a login dialog through a
 * JavaScript bridge.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.KeyboardUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.AmountInputView;

import io.rong.common.RLog;
import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imkit.widget.RongEmojiPager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义用户聊天,
 */
public class TempChatFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.temp_chat_retry)
    TextView temp_chat_retry;
    @Bind(R.id.temp_chat_webview)
    WebView webView;
    @Bind(R.id.et_liv_inputtext)
    EditText bottomInputText;//输入框
    @Bind(R.id.ib_live_emoji)
    ImageButton bottomEmojiButton;
    /**
     * Belongs to the popup layout, so it stays null until showInputPopup first runs; all emoji,
     * send and dismiss callbacks read it.
     */
    EditText popupInputText;
    @Bind(R.id.btn_liv_send)
    Button bottomsendButton;

    /**
     * Read from the arguments in initView and used both in the chat page URL and as live_id in
     * sendMessage.
     */
    String liveId;  //直播间

    String retryWord = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    String offlineMessage = "暂无网络，请点击重试";
    String chatUrl;
    /**
     * Goes through checkUrlAndLoad instead of loading directly, so the retry label stays up while
     * the page is unreachable; the null check turns taps after onDestroy into no-ops.
     */
    @OnClick(R.id.temp_chat_retry)
    public void reload() {
        if (webView != null) {
            checkUrlAndLoad(webView, chatUrl);
        }
    }

    public TempChatFragment() {
    }

    /**
     * Keeps liveId in the arguments bundle, which initView reads back; the no-argument constructor
     * sets no arguments.
     */
    public TempChatFragment(String liveId) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_temp_chat;
    }

    /**
     * Filled from the user preferences in initView; sendMessage reads both again before each
     * request, so a login made after the view was built is used.
     */
    private String userId;
    private String token;

    @Override
    public void initView(View view) {
        bindViews(view);
        liveId = getArguments().getString("liveId");
        userId = SpUtils.getString(getActivity(),"user","userId");
        token = SpUtils.getString(getActivity(),"user","token");
        // A null or empty stored token becomes an empty string, so the concatenation below never
        // writes the text null into the URL.
        if (TextUtils.isEmpty(token)){
            token = "";
        }

        // For liveId 42 and an empty token the URL ends in id=42&token=.
        chatUrl = "https://live-chat.example:8081/iframe/chatroom?device=app&id="+liveId+"&token="+token;
        Log.e("live_url", chatUrl.replace("&token=" + token, ""));
        // replaceAll takes retryWord as a pattern, which has no special characters, so it wraps
        // the literal retry word in the colored font tag and Html.fromHtml renders just that word
        // colored.
        temp_chat_retry.setText(Html.fromHtml(offlineMessage.replaceAll(retryWord, retryHtml)));
        // 底部的发送、表情和输入框由 onClick 处理
        bottomsendButton.setOnClickListener(this);
        bottomEmojiButton.setOnClickListener(this);
        bottomInputText.setOnClickListener(this);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to run at all and to call the newsControl bridge;
        // text zoom 100 keeps the page size independent of the system font scale.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "newsControl");

        webView.loadUrl(chatUrl);
        webView.setFocusable(true);
        webView.setWebViewClient(new ChatWebViewClient());
    }


    /**
     * Matches the clicked view by identity against the three bottom controls; each branch first
     * checks the stored userId and, when it is empty, opens the login screen instead of acting.
     */
    @Override
    public void onClick(View v) {
        if (v == bottomsendButton) {
            String input = bottomInputText.getText().toString();
            if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user", "userId"))) {
                ActivityStarter.startActivity(getContext(), LoginActivity.class);
                ToastUtils.showToast(getContext(), "登录后才可发消息!");
            } else {
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getContext(), "消息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage(input);
                    KeyboardUtils.hideKeyboard( bottomInputText, getContext());
                }
                // The field is cleared after both an empty and a sent message, but not when the
                // user was sent to log in.
                bottomInputText.setText("");
            }

        }else if (v == bottomEmojiButton) {
            if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user", "userId"))) {
                ToastUtils.showToast(getContext(),"请先登录!");
                ActivityStarter.startActivity(getContext(), LoginActivity.class);
            }else{
                toggleEmojiPanel();
            }
        }else if (v == bottomInputText) {
            if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user", "userId"))) {
                ToastUtils.showToast(getContext(),"请先登录!");
                ActivityStarter.startActivity(getContext(), LoginActivity.class);
            } else {
                showInputPopup();
                KeyboardUtils.toggleKeyboard(getContext(), "open");
                // Once the popup has been built this hides the popup's emoji panel, because
                // showInputPopup points mEmojiLayoutView at it.
                mEmojiLayoutView.setVisibility(View.GONE);
            }
        }
    }
    private PopupWindow popupWindow;
    RongEmojiPager emojiPager;
    ImageButton rewardButton;
    private AmountInputView rewardCallback;
    /**
     * While false, the popup hides its reward button when it is built.
     */
    private boolean rewardEnabled = false;
    @Bind(R.id.fl_ext_view)
    FrameLayout mEmojiLayoutView;
    @Bind(R.id.frame_top)
    FrameLayout frame_top;
    /**
     * Makes sure the popup is showing, then flips the panel: on the first tap the popup is built
     * with its panel hidden, so the panel ends up visible, and a second tap hides it again.
     */
    private void toggleEmojiPanel() {
        if ( popupWindow == null || !popupWindow.isShowing()){
            showInputPopup();
        }
        if ( mEmojiLayoutView.getVisibility() == View.VISIBLE){
            mEmojiLayoutView.setVisibility(View.GONE);
        }else{
            mEmojiLayoutView.setVisibility(View.VISIBLE);
        }

    }

    //弹出消息输入框
    private void showInputPopup() {
        // Everything inside runs once, on the first call; later calls only reapply the window
        // settings and show the same window again.
        if (popupWindow == null){
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_pop_edit, null);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupInputText = ((EditText) layout.findViewById(R.id.et_liv_inputtext));
            // Overwrites the bound field with the popup's own panel, so toggleEmojiPanel and the
            // click handlers act on the popup's panel from here on.
            mEmojiLayoutView = (FrameLayout) layout.findViewById(R.id.fl_ext_view);
            rewardButton = ((ImageButton) layout.findViewById(R.id.ib_live_reward));
            //判断是否支持打赏其他功能
            if (!rewardEnabled) rewardButton.setVisibility(View.GONE);

            mEmojiLayoutView.setVisibility(View.GONE);
            emojiPager = new RongEmojiPager(mEmojiLayoutView);
            emojiPager.setOnEmojiClickListener(new RongEmojiPager.OnEmojiClickListener() {
                @Override public void onEmojiClick(String name) {
                    // The pager's delete entry is turned into a backspace key press, so the input
                    // deletes exactly as the hardware backspace key would.
                    if (name.equals("/DEL")) {
                        popupInputText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        int offset = popupInputText.getSelectionStart();
                        Editable editable = popupInputText.getText();
                        editable.insert(offset, name);
                    }
                }
            });

            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, which copies the draft back to
                    // the bottom input before the reward view opens.
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user", "userId"))) {
                        ToastUtils.showToast(getContext(),"请先登录!");
                        ActivityStarter.startActivity(getContext(), LoginActivity.class);
                    } else {
                        rewardCallback.show();
                    }
                }
            });

            popupInputText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start , int count, int after ) {
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The listener removes itself around setText, since setText would otherwise
                    // call afterTextChanged again and loop; the saved selection is then put back
                    // because setText resets the cursor.
                    if (AndroidEmoji.isEmoji(s.toString())) {
                        int index = popupInputText.getSelectionStart();
                        int end = popupInputText.getSelectionEnd();
                        popupInputText.removeTextChangedListener(this);
                        popupInputText.setText(AndroidEmoji.ensure(s.toString()));
                        popupInputText.addTextChangedListener(this);
                        popupInputText.setSelection(index, end);
                    }
                    RLog.d("TextInputProvider", "afterTextChanged " + s.toString());
                }
            });

            // After a send the popup input is emptied before dismissing, so the dismiss listener
            // copies an empty draft and the bottom input is cleared as well.
            layout.findViewById(R.id.btn_liv_send).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String typed = popupInputText.getText().toString();
                    if (!TextUtils.isEmpty(typed)) {
                        sendMessage(typed);
                        popupInputText.setText("");
                        popupWindow.dismiss();
                    }else{
                        ToastUtils.showToast(getContext(),"消息不能为空");
                    }
                }
            });
            layout.findViewById(R.id.ib_live_emoji).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user", "userId"))) {
                        ToastUtils.showToast(getContext(),"请先登录!");
                        ActivityStarter.startActivity(getContext(), LoginActivity.class);
                    }else{
                        toggleEmojiPanel();
                        KeyboardUtils.hideKeyboard( popupInputText, getContext());
                    }
                }
            });

            popupInputText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the text again hides the panel so the keyboard can come back.
                    mEmojiLayoutView.setVisibility(View.GONE);
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                    // Keeps the draft when the popup closes without sending; showInputPopup copies
                    // it back the other way on the next show.
                    bottomInputText.setText(popupInputText.getText());
                    KeyboardUtils.toggleKeyboard(getContext(), "close");
                }
            });
            popupInputText.requestFocus();
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored through frame_top's window at the bottom edge with no offset; the resize
        // soft-input mode set above resizes the window for the keyboard.
        popupWindow.showAtLocation(frame_top, Gravity.BOTTOM, 0, 0);
        popupInputText.requestFocus();
        // Restores any draft left in the bottom input, the reverse of the dismiss listener.
        popupInputText.setText(bottomInputText.getText());

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    //用户发送消息到服务器
    private void sendMessage(String input) {
        Log.e("input",input);
        userId = SpUtils.getString(getActivity(),"user","userId");
        token   = SpUtils.getString(getActivity(),"user","token");

        Map< String, String> params = new HashMap<>();
        params.put( "live_id", liveId);
        // userId+"" always yields a String, the text null when no id is stored.
        params.put( "user_id", userId+"");
        params.put( "content", input);

        // The response goes to parseSendResult; failures reach the empty error listener and
        // produce no message.
        SignedJsonRequest sendRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.userSendMsgPath, token, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseSendResult(response);
                    }


                    public void parseSendResult(JSONObject response) {
                        try {
                            // A missing key makes its getter throw JSONException, which is caught
                            // and printed with no toast; otherwise the server's Message is shown
                            // only when Success is true.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            Boolean   success = jsonObject.getBoolean("Success");
                            String resultCode = jsonObject.getString("ResultCode");
                            String returnData = jsonObject.getString("ReturnData");
                            String message = jsonObject.getString("Message");
                            if (success == true) {
                                ToastUtils.showMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        },"https://api.example/");

        requestQueue.add(sendRequest);
    }


    /**
     * Treats the event's content as a new token: rebuilds chatUrl with it, clears cache and
     * history and loads the page directly, skipping the status check. Empty content or a destroyed
     * view leaves everything unchanged, and the token field is not updated.
     */
    public void onEventMainThreadRun(MessageEntry msg) {
        if (webView != null && !TextUtils.isEmpty(msg.getContent())){
            chatUrl = "https://live-chat.example:8081/iframe/chatroom?device=app&id="+liveId+"&token="+msg.getContent();
            webView.clearCache(true);
            webView.clearHistory();
            webView.loadUrl(chatUrl);
        }
    }

    //拦截页面内的所有跳转
    private class ChatWebViewClient extends WebViewClient {
        /**
         * Returning true tells the WebView the app handled the link, and since nothing else is
         * done the current page stays in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }
    //先检查地址能否访问（HTTP 200），可访问则加载，否则显示重试提示
    private void checkUrlAndLoad(final WebView targetView, final String url) {
        // A null or empty url returns at once, leaving the label and the WebView as they were.
        if (url == null || url.equals("")) {
            return;
        }
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {
                return fetchStatusCode(strings);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onStatusResult(integer);
            }

            protected Integer fetchStatusCode(String... strings) {
                // -1 stays as the result when the URL is malformed, the host is unreachable or any
                // other exception is thrown, and it falls into the retry branch; a 404 likewise
                // fails the 200 test.
                int code = -1;
                HttpURLConnection conn = null;
                try {
                    // The check requests the address ServiceConfig.url returns for the given url,
                    // while a successful check loads the unchanged url.
                    URL url = new URL(com.alvatia.vrnew.net.ServiceConfig.url(strings[0]));
                    conn = (HttpURLConnection) url.openConnection();
                    code = conn.getResponseCode();
                } catch (Exception e) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return code;
            }

            protected void onStatusResult(Integer code) {
                if (code != HttpURLConnection.HTTP_OK) {
                    temp_chat_retry.setVisibility(View.VISIBLE);
                    targetView.setVisibility(View.GONE);
                } else {
                    temp_chat_retry.setVisibility(View.GONE);
                    targetView.setVisibility(View.VISIBLE);
                    targetView.loadUrl(url);
                }
            }
        }.execute(url);
    }

    class WebAppInterface {
        Context context;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void toLogin() {
            // Bridge methods are invoked on a WebView background thread, so the dialog is built on
            // the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("tologin","*******");
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setContent("登录后才能发送文字，是否去登录？");
                    builder.setButtonText("登录");
                    builder.setCancelText("取消");
                    builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            ActivityStarter.startActivity(getActivity(), LoginActivity.class);
                        }

                        @Override
                        public void onNegativeClick(View view) {

                        }
                    });
                    builder.build().show();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field turns reload and onEventMainThreadRun into no-ops through their null
        // checks.
        webView = null;
    }
}
