/*
 * Shows an external web page in a WebView, with a title bar, a retry message and share actions.
 * initData reads the title, page address and share image from the launching intent, prepares the
 * share dialog and calls initWebView. initWebView configures the WebView, exposes JsBridge to page
 * scripts and hands the address to loadUrlIfValid. loadUrlIfValid probes the address off the main
 * thread and then either loads it or swaps the WebView for the retry message; reload repeats that
 * probe, while a MessageEntry event clears the cache and loads directly. The share callbacks build
 * per-platform parameters from shareTitle, shareText, shareImage and outerUrl, and page scripts
 * can replace the title and image through getShareData.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.guessing.EveryDayTaskActivity;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;

import io.rong.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 其他网页详情界面
 */

public class OuterUrlActivity extends BaseActivity implements ShareDialog.OnShareListener {
    @Bind(R.id.other_webView)
    WebView webView;
    @Bind(R.id.other_retry)
    TextView ranking_retry;
    @Bind(R.id.other_title)
    TextView other_title;

    ShareDialog shareDialog;
    String userId,token;
    /**
     * outerUrl is the intent address and is not changed after initData. currentUrl is the address
     * reload probes; it is reset to outerUrl in initWebView and on each MessageEntry, not as the
     * user navigates.
     */
    String outerUrl, pageTitle, currentUrl;
    /**
     * Read by every share callback. shareTitle and shareImage start from the intent and can later
     * be overwritten by getShareData; when shareText is empty the callbacks fall back to a fixed
     * text.
     */
    String shareTitle,shareText,shareImage;
    /**
     * initData substitutes retryHtml for retryText inside noNetworkMessage, so only the retry word
     * is coloured in the retry view.
     */
    String retryText = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    String noNetworkMessage = "暂无网络，请点击重试";

    private long timeoutMs = 5 * 1000;

    /**
     * A message with what equal to 1 swaps in the retry view, the same way a failed probe in
     * handleResponseCode does; other what values are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ranking_retry.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Set on each platform just before share. Only a failure reacts, by showing a cancelable
     * dialog whose single button dismisses it; completion and cancel do nothing.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(OuterUrlActivity.this);
            builder.setCancelable(true);
            builder.setMessage("分享失败，请重试!");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    @OnClick(R.id.other_back)
    public void back() {
        finish();
    }

    /**
     * The back key first steps back through the WebView's own history and consumes the event. Only
     * when there is no history does it finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*按返回键时网页能后退则后退，否则关闭页面*/
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * The intent extras must be read before initWebView, because that method copies outerUrl into
     * currentUrl and probes it. Registering with EventBus here pairs with the unregister in
     * onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_outer_url);
        EventBus.getDefault().register(this);
        ShareSDK.initSDK(this);
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this,"user","token");
        pageTitle = getIntent().getStringExtra("title");
        // A missing or empty title falls back to a fixed title-bar text and a fixed share title.
        if (!TextUtils.isEmpty(pageTitle)) {
            other_title.setText(pageTitle);
            shareTitle = pageTitle;
        } else {
            other_title.setText("新闻详情");
            shareTitle = "示例资讯";
        }
        outerUrl = getIntent().getStringExtra("outer_url");
        shareImage = getIntent().getStringExtra("img");
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        ranking_retry.setText(Html.fromHtml(noNetworkMessage.replaceAll(retryText, retryHtml)));
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops MessageEntry delivery to a finished activity. The WebView is then
        // destroyed to release it.
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed together with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @OnClick(R.id.other_retry)
    public void reload() {
        // Re-probes currentUrl, not the page the user has navigated to inside the WebView, so a
        // retry always goes back to the starting address.
        if (webView != null) {
            loadUrlIfValid(webView, currentUrl);
        }
    }

    private void initWebView() {
        currentUrl = outerUrl;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 开启JS
        settings.setDefaultTextEncodingName("UTF-8"); // 设置字符编码
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        // A fixed 100 percent text zoom keeps page text from following the system font-size
        // setting.
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        // Pinch zoom stays available, but no on-screen zoom buttons are drawn.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // The mixed-content setting and its constant exist only from API 21, hence the version
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach JsBridge as newsControl, for example newsControl.toLogin(); only
        // methods annotated with JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(OuterUrlActivity.this), "newsControl");
        // Loading is deferred. The probe runs in the background and loadUrl happens in
        // onPostExecute, after this method returns, so the clients set below are already installed
        // when the page starts loading.
        loadUrlIfValid(webView, currentUrl);
        webView.setFocusable(true);
        webView.setWebViewClient(new UrlLoadClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                CustomDialog.Builder builder = new CustomDialog.Builder(OuterUrlActivity.this);
                builder.setTitle("提示");
                builder.setContent(message);
                builder.setButtonText("确定");
                builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        result.confirm();
                    }

                    @Override
                    public void onNegativeClick(View v) {
                        result.confirm();
                    }
                });
                CustomDialog customDialog = builder.build();
                // The dialog cannot be cancelled, so the JsResult is always confirmed through a
                // button.
                customDialog.setCancelable(false);
                customDialog.show();
                return true;
            }
        });
    }

    @OnClick(R.id.other_share)
    public void shareClick() {
        shareDialog.showWithCollect(false, null);
    }

    /**
     * The image follows one rule in every share callback except onWeiboShare. With no image URL
     * (no "img" extra and no getShareData call), the local file at StoragePaths.vrShareImagePath
     * is shared; otherwise the remote URL is used.
     */
    @Override
    public void onWechatShare() {
        //微信分享
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        String shareUrl = outerUrl;
        Log.e("shareUrl", shareUrl);
        sp.setUrl(shareUrl);
        if (!TextUtils.isEmpty(shareText))
            sp.setText(shareText);
        else
            sp.setText("share.demoapp.example");
        // Sent as a web-page card that links to outerUrl, not to the page currently shown.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(shareListener);//回调信息，可以在这里获取详细的分享列表信息
        weChat.share(sp);
    }

    @Override
    public void onFriendsShare() {
        //微信朋友圈分享
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        String shareUrl = outerUrl;
        Log.e("shareUrl", shareUrl);
        sp.setUrl(shareUrl);
        if (!TextUtils.isEmpty(shareText))
            sp.setText(shareText);
        else
            sp.setText("share.demoapp.example");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(shareListener);//回调信息，可以在这里获取详细的分享列表信息
        weChat.share(sp);
    }

    @Override
    public void onQqShare() {
        //QQ分享
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        Log.e("img+++", String.valueOf(shareImage));
        String shareUrl = outerUrl;
        Log.e("shareUrl", shareUrl);
        // The QQ parameters carry the link through setTitleUrl instead of setUrl.
        sp.setTitleUrl(shareUrl);
        if (!TextUtils.isEmpty(shareText))
            sp.setText(shareText);
        else
            sp.setText("share.demoapp.example");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);//回调信息，可以在这里获取详细的分享列表信息
        qq.share(sp);
    }

    @Override
    public void onQzoneShare() {
        //QQ空间分享
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        String shareUrl = outerUrl;
        Log.e("shareUrl", shareUrl);
        sp.setTitleUrl(shareUrl);
        if (!TextUtils.isEmpty(shareText))
            sp.setText(shareText);
        else
            sp.setText("share.demoapp.example");
        sp.setSite("示例资讯");
        sp.setSiteUrl("share.demoapp.example");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(shareListener);//回调信息，可以在这里获取详细的分享列表信息
        qzone.share(sp);
    }

    @Override
    public void onWeiboShare() {
        //微博分享
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareTitle);
        String shareUrl = outerUrl;
        Log.e("shareUrl", shareUrl);
        sp.setText(shareTitle + " " + shareUrl);
        sp.setImagePath(StoragePaths.vrShareImagePath);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);//回调信息，可以在这里获取详细的分享列表信息
        weibo.share(sp);
    }

    @Override
    public void onCollect() {
    }

    /**
     * 接收刷新消息
     */
    public void onEventMainThread(MessageEntry event) {
        // Events whose content is empty are ignored. Otherwise the cache and back history are
        // cleared and outerUrl is loaded at once, without the reachability probe, so the retry
        // view's visibility is not changed here.
        if (webView != null && !TextUtils.isEmpty(event.getContent())) {
            currentUrl = outerUrl;
            //清除缓存和历史记录
            webView.clearCache(true);
            webView.clearHistory();
            //重新加载
            webView.loadUrl(currentUrl);
        }

    }


    /**
     * 余额不足的提示
     */
    private void showBalanceDialog() {
        // Reached only from JsBridge.toRecharge, already on the UI thread. The positive button
        // opens EveryDayTaskActivity; cancel only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(OuterUrlActivity.this);
        builder.setTitle("余额不足");
        builder.setContent("您的示例币数量不足，可通过完成每日任务获得示例币，去查看任务？");
        builder.setButtonText("查看任务");
        builder.setCancelText("取消");
        builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                //跳转到每日任务页面
                ActivityStarter.startActivity(OuterUrlActivity.this, EveryDayTaskActivity.class);
            }

            @Override
            public void onNegativeClick(View view) {
            }
        });
        builder.build().show();
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread. That is why the
     * methods that show dialogs post their work through runOnUiThread. context is stored, but the
     * dialogs use the activity directly.
     */
    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(OuterUrlActivity.this);
                    builder.setTitle("提示");
                    builder.setContent("是否去登录？");
                    builder.setButtonText("登录");
                    builder.setCancelText("取消");
                    builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
                        @Override
                        public void onPositiveClick(View v) {
                            openActivity(LoginActivity.class);
                        }

                        @Override
                        public void onNegativeClick(View v) {

                        }
                    });
                    builder.build().show();
                }
            });
        }

        @JavascriptInterface
        public void toResult(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("tologin", "++++++++++++");
                    CustomDialog.Builder builder = new CustomDialog.Builder(OuterUrlActivity.this);
                    // The literal "ok" shows a fixed success text; any other message is shown as
                    // the dialog content.
                    if ("ok".equals(message)) {
                        builder.setTitle("提示");
                        builder.setContent("送礼成功");
                        builder.setButtonText("确定");
                    } else {
                        builder.setTitle("提示");
                        builder.setContent(message);
                        builder.setButtonText("确定");
                    }
                    builder.build().show();
                }
            });
        }
        @JavascriptInterface
        public void toRecharge() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBalanceDialog();
                }
            });
        }

        @JavascriptInterface
        public void toSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(OuterUrlActivity.this);
                    builder.setTitle("提示");
                    builder.setContent("打赏成功");
                    builder.setButtonText("确定");

                    builder.build().show();
                }
            });
        }

        /**
         * 查看我的竞猜
         */
        @JavascriptInterface
        public void toMyGuess() {
            openActivity(MyGuessingActivity.class);
        }

        /**
         * h5调用该方法，传分享内容过来
         */
        @JavascriptInterface
        public void getShareData(String name, String school, String url) {
            Log.e("aaaa", "name=" + name + " school=" + school + " url=" + url);
            // For example, with name "A" and school "B", shareTitle becomes "BA" followed by the
            // fixed sentence, and shareImage becomes url. Every later share callback reads these
            // values.
            shareTitle = school + name + "正在参加“2017保定最美少年选拔赛”，请为他投上一票！";
            shareImage = url;
        }
    }

    /**
     * 检查链接可访问后加载链接
     */
    private void loadUrlIfValid(final WebView webView, final String url) {
        // A null or empty address loads nothing and leaves both views' visibility unchanged.
        if (url != null && !url.equals("")) {
            // The AsyncTask is untyped, so the String array passed to execute arrives as Object[].
            // That requires the cast in doInBackground and the Integer cast in onPostExecute.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    return fetchResponseCode((String[]) objects);
                }

                @Override
                protected void onPostExecute(Object o) {
                    handleResponseCode((Integer) o);
                }

                // Only the first URL is probed, after it passes through ServiceConfig.url. Any
                // exception, such as a malformed URL or no network, is swallowed and leaves the
                // result at -1. The connection is disconnected in finally whether or not the
                // request succeeded.
                protected Integer fetchResponseCode(String... urls) {
                    int connectionResponseCode = -1;
                    HttpURLConnection urlConnection = null;
                    try {
                        URL urlToCheck = new URL(com.alvatia.vrnew.net.ServiceConfig.url(urls[0]));
                        urlConnection = (HttpURLConnection) urlToCheck.openConnection();
                        connectionResponseCode = urlConnection.getResponseCode();
                    } catch (Exception e) {
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                    return connectionResponseCode;
                }

                // Only exactly 200 counts as reachable. A result of -1 or 404 shows the retry view
                // and hides the WebView; 200 does the reverse and loads the url exactly as it was
                // passed in.
                protected void handleResponseCode(Integer responseCode) {
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        ranking_retry.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        ranking_retry.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);
                    }
                }
            }.execute(new String[]{url});
        }
    }

    /**
     * Returning false lets the WebView follow clicked links itself, so navigation stays inside
     * this activity instead of going to an external browser.
     */
    private class UrlLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
