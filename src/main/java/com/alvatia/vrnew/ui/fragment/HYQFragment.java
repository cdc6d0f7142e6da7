/*
 * Shows a remote web page listing live entries in a WebView, but first checks the URL with a
 * background HTTP request and shows a retry view if that check fails. initView reads the stored
 * user values, builds the page URL and calls setupWebView, which sets up the WebView, registers
 * the JS bridge and starts probeAndLoad. Page scripts call the bridge to log in, play a video or
 * open the comment dialog. A comment tap reaches the main thread through messageHandler. A
 * submitted comment is posted with Volley, and on success a page function is called to show it.
 * pageUrl is shared: initView builds it, onPageFinished replaces it and retry reloads it.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.bean.HYQCommentBean;
import com.alvatia.vrnew.ui.activity.HYQVideoPlayActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SoftKeyboardHelper;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CommentDialog;

import com.alvatia.vrnew.net.ServiceConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HYQFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.hyq_webView)
    WebView webView;
    @Bind(R.id.hyq_retry)
    TextView hyq_retry;
    @Bind(R.id.loading_bar)
    ContentLoadingProgressBar loading_bar;

    /**
     * Read from preferences in initView, then read again in the submit listener and messageHandler
     * so the latest stored values are used.
     */
    private String userId, token;
    private Context context;
    /**
     * The URL that a retry checks: first the built page URL, then after each finished page the
     * WebView's current URL.
     */
    private String pageUrl = "";
    /**
     * The regex in replaceAll must match inside noNetworkHint; the match is wrapped in the font
     * markup that Html.fromHtml then renders in colour. With no match, the hint is shown
     * unchanged.
     */
    private String retryText = "重试";
    private String retryHtml = "<font color='#2ea7e0'>重试</font>";
    private String noNetworkHint = "暂无网络，请点击重试";
    private String title;
    private String loadedUrl = "";
    private String liveId = "";//直播Id
    private CommentDialog commentDialog;
    /**
     * Set by tapComment from page script and read when a comment is submitted; it stays null until
     * the page has called tapComment.
     */
    private String currentPostId;
    private String nickName;


    public HYQFragment() {
    }

    /**
     * A fragment the framework recreates uses the no-argument constructor, so liveId is "" and no
     * live_id parameter is added.
     */
    @SuppressLint("ValidFragment")
    public HYQFragment(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hyq;
    }

    @Override
    public void initView(View view) {

        // Must run first, since webView, hyq_retry and loading_bar are used below.
        bindViews(view);
        context = getActivity();
        userId = SpUtils.getString(context, "user", "userId");
        token = SpUtils.getString(context, "user", "token");
        nickName = SpUtils.getString(context, "user", "nickName");
        commentDialog = new CommentDialog(context);
        commentDialog.setCommentSubmitListener(new CommentDialog.CommentSubmitListener() {
            @Override
            public void onCommentSubmit(final String message,String toId) {
                if (commentDialog != null) {
                    token = SpUtils.getString(context, "user", "token");
                    nickName = SpUtils.getString(context, "user", "nickName");
                    // The "" + prefix turns a null value into the text "null" instead of failing.
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put("tid", "" + currentPostId);
                    postParams.put("message", "" + message);
                    postParams.put("token", "" + token);
                    // Volley calls these listeners on the main thread, so changing webView there
                    // is allowed.
                    SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST,ApiPaths.commentAddPath, token,
                            postParams, null, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleCommentResponse((JSONObject) response);
                        }

                        public void handleCommentResponse(JSONObject response) {
                            String json = response.toString();
                            // The response is turned into text and parsed into the bean with
                            // fastjson.
                            HYQCommentBean hyqCommentBean = JSON.parseObject(json, HYQCommentBean.class);
                            if (hyqCommentBean.isSuccess()) {
                                // quote user text so it cannot break out of the JS string
                                webView.loadUrl("javascript:refreshComment(" + JSONObject.quote(currentPostId) + "," + JSONObject.quote(nickName) + "," + JSONObject.quote(message) + "," + JSONObject.quote(String.valueOf(hyqCommentBean.getReturnData().getReplies())) + ")");
                            } else {
                                Toast.makeText(context, "" + hyqCommentBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("访问错误", "" + error);
                            Toast.makeText(context, "评论失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    },"https://new.api.newsportal.example/");
                    // The dialog closes as soon as the request is queued, before any reply; a
                    // failure only shows a toast.
                    requestQueue.add(request);
                    commentDialog.dismiss();
                }
            }
        });
        pageUrl = "https://m.newsportal.example/huiyouquan/live_list";
        hyq_retry.setText(Html.fromHtml(noNetworkHint.replaceAll(retryText, retryHtml)));
        // Example: with token "abc" and liveId "7", the query becomes
        // ?device=app&token=abc&live_id=7.
        pageUrl += "?device=app";
        if (!TextUtils.isEmpty(token)) {
            pageUrl += "&token=" + token;
        }
        if (!TextUtils.isEmpty(liveId)) {
            pageUrl += "&live_id=" + liveId;
        }
        loadedUrl = pageUrl;
        setupWebView(pageUrl);
        // The token is replaced with *** so it does not show in the log.
        Log.e("TAG", "initView() url = " + (TextUtils.isEmpty(token) ? pageUrl : pageUrl.replace(token, "***")) + " ,title = " + title);

        // The cast and lookup require the hosting activity's layout to contain ll_all.
        new SoftKeyboardHelper(((Activity)context).findViewById(R.id.ll_all)).setListener(new SoftKeyboardHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
               ToastUtils.show("打开了键盘");
            }

            @Override
            public void onKeyboardHidden() {
                ToastUtils.show("关闭了键盘");
                // Hiding the keyboard also closes the comment dialog.
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }

        });

    }


    private void setupWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // set the webView support javascript
        settings.setDefaultTextEncodingName("UTF-8"); // set the character encode format
        settings.setDomStorageEnabled(true); // set the webView support localStorage

        settings.setTextZoom(100);//set font zoom percent, 100 means it will not zoom the font
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//设置是否显示缩放控件
        // No cache is used, so each page load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources; this setting exists
            // only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }// support the https and http 混合加载模式
        // Page scripts reach the bridge as newsControl; only its @JavascriptInterface methods can
        // be called.
        webView.addJavascriptInterface(new JsBridge(context), "newsControl");
        // The page load runs later in onPostExecute on the main thread, after the clients below
        // have been set.
        probeAndLoad(webView, url);
        webView.setFocusable(true);
        webView.setWebViewClient(new HYQWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar hides at 100 and shows again in
                // onPageStarted.
                loading_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    loading_bar.hide();
                }
            }
        });

    }

    /**
     * WebView calls these methods on its own background thread, not the main thread.
     */
    class JsBridge {
        Context hostContext;

        public JsBridge(Context context) {
            hostContext = context;
        }

        @JavascriptInterface
        public void toLogin() {
            // Uses request code 200 and extra refreshHYQ=1, the same values as the login path in
            // messageHandler.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("refreshHYQ", 1);
            ((Activity) context).startActivityForResult(intent, 200);
        }//会友圈的JS调用的方法：跳转到登录页面

        @JavascriptInterface
        public void playVideo(String videoUrl) {
            // A null URL from the page is ignored.
            if (videoUrl != null) {
                Intent intent = new Intent(context, HYQVideoPlayActivity.class);
                intent.putExtra("url", videoUrl);
                startActivity(intent);
            }
        }//会友圈的JS调用的方法：点击视频播放
        @JavascriptInterface
        public void tapComment(String postId) { //点击评论后js调用此方法，postId为被评论的对象id
            currentPostId = postId;
            // Message 1 moves the comment tap to messageHandler's thread, where the dialog is
            // shown.
            messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The user id is read again: if it is empty, login starts with request code
                    // 200; otherwise the comment dialog opens.
                    userId = SpUtils.getString(context, "user", "userId");
                    if (TextUtils.isEmpty(userId)) {
                        ToastUtils.show("请先登录!");
                        Intent i = new Intent(context, LoginActivity.class);
                        i.putExtra("refreshHYQ", 1);
                        ((Activity) context).startActivityForResult(i, 200);
                    } else {
                        commentDialog.show();
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.hyq_retry)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.hyq_retry:
                if (webView != null) {
                    // Checks pageUrl again, which after any finished page is the last URL shown
                    // rather than the first one built.
                    probeAndLoad(webView, pageUrl);
                }
                break;
        }
    }

    private void probeAndLoad(final WebView view, final String url) {

        // A null or empty URL does nothing and leaves the retry view and WebView as they are.
        if (url == null || url.equals("")) return;

        AsyncTask<String, Void, Integer> task = new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                int statusCode = getStatusCode(params);
                return statusCode;
            }

            @Override
            protected void onPostExecute(Integer statusCode) {
                handleStatus(statusCode);
            }

            protected Integer getStatusCode(String... params) {
                // -1 is kept when opening the connection or reading the status fails, so
                // handleStatus treats it like any other failure.
                int statusCode = -1;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(ServiceConfig.url(params[0])).openConnection();
                    // getResponseCode sends the request (GET by default). Redirects within the
                    // same protocol are followed, so a 302 is seen only when it is not followed.
                    statusCode = conn.getResponseCode();
                } catch (Exception e) {
                    // keep -1 when the page cannot be reached
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return statusCode;
            }

            protected void handleStatus(Integer statusCode) {
                // 200 and 302 hide the retry view and load the URL. Any other code, including -1,
                // hides the WebView and shows retry.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    hyq_retry.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                } else if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    hyq_retry.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                } else {
                    hyq_retry.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        };

        task.execute(url);
    }

    private class HYQWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link inside itself.
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading_bar.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The next line saves the URL actually shown, so a retry reloads the current page.
            super.onPageFinished(view, pageUrl);
            pageUrl = view.getUrl();
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();//停止网页中正在执行的动画操作，比如动画gif、H5动画、视频等。
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every cookie before destroying the WebView; after destroy the WebView must not
        // be used.
        clearCookies();
        webView.destroy();
    }

    private void clearCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeSessionCookie();
        manager.removeAllCookie();
    }

}
