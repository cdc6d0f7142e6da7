/*
 * Shows one picture-story page in a WebView and lets the user share it. initData reads newsUrl,
 * newsTitle and imageUrl from the starting Intent, sets the header, builds the share dialog and
 * calls initWebView. initWebView turns on JavaScript, exposes JsInterface and asks
 * loadUrlWithCheck for the page. loadUrlWithCheck probes the address off the main thread, then
 * either loads the page or shows the retry text, and tapping that text runs the same probe again.
 * The share dialog calls back into the five shareTo methods, and four of them report through
 * shareListener.
 */
package com.alvatia.vrnew.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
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
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.ShareDialog2;

import java.net.HttpURLConnection;
import java.net.URL;
import com.alvatia.vrnew.net.ServiceConfig;
import java.util.HashMap;

/**
 * 图说详情页
 */
public class PictureDescActivity extends BaseActivity implements ShareDialog2.ShareCallback {
    /**
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * 自定义变量
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     */
    Context context;
    /**
     * Filled in initData from Intent extras with these same key names, which are also the keys
     * JsInterface writes when it opens the next page. reload and every share method read these
     * values.
     */
    String newsUrl;
    String newsTitle;
    String imageUrl;
    /**
     * Built in initData, and shareClick uses it, so it must exist before the share button is
     * tapped.
     */
    ShareDialog2 shareDialog;
    /**
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * 控件
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     */
    @Bind(R.id.column_webView)
    WebView webView;
    @Bind(R.id.column_retry)
    TextView column_retry;//重试
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.picture_desc_title)
    TextView picture_desc_title;

    /**
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * 点击事件
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     */
    @OnClick(R.id.picture_desc_share)
    public void shareClick() {
        shareDialog.show(false, null);
    }

    @OnClick(R.id.column_retry)
    public void reload() {
        if (webView != null) {
            // Runs the reachability probe again instead of calling webView.reload, so the retry
            // text stays visible until the server answers with status 200.
            loadUrlWithCheck(webView, newsUrl);
        }
    }

    @OnClick(R.id.everydaytask_back)
    public void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history and consumes the key. Only when no history is
        // left does it close the activity, and in that case it returns false, leaving the key
        // event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * 基本实现(初始化页面)
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be in place first, because applyChristmasTheme and the lines below use
        // rl_top, picture_desc_title and column_retry from it.
        setContentView(R.layout.fragment_ezine);
        applyChristmasTheme();

        context = this;
        // The SDK is initialised here so it is ready before any share method in this class calls
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(context);
        newsUrl = getIntent().getStringExtra("newsUrl");
        newsTitle = getIntent().getStringExtra("newsTitle");
        imageUrl = getIntent().getStringExtra("imageUrl");

        rl_top.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(newsUrl)) {
            ToastUtils.showToast("无效链接");
            finish();
        }
        // With no title in the Intent, a fixed heading is shown instead. The share methods apply
        // their own fallbacks separately.
        if (!TextUtils.isEmpty(newsTitle)) {
            picture_desc_title.setText(newsTitle);
        } else {
            picture_desc_title.setText("新闻详情");
        }

        shareDialog = new ShareDialog2(this);
        shareDialog.setShareCallback(this);

        //一些文字的特殊处理
        String hintHtml = noNetworkText.replaceAll(retryText, retryHtml);
        // replaceAll treats retryText as a regular expression, and it holds no special characters,
        // so each occurrence is replaced by the coloured font tag. Html.fromHtml then turns that
        // tag into styled text for the retry view.
        column_retry.setText(Html.fromHtml(hintHtml));
        //加载要显示的网页
        initWebView();
    }

    private void applyChristmasTheme() {
        int themeMode = getThemeMode();
        // Mode 0 leaves the default look and mode 1 swaps the header drawable and status bar
        // colour. Any other value changes nothing.
        if (themeMode == 0) {
            return;
        }
        if (themeMode == 1) {
            rl_top.setBackground(ContextCompat.getDrawable(this, R.drawable.christmas_head));
            StatusBarUtils.setStatusBarColor(this, R.color.christmas_red);
            StatusBarUtils.applyStatusBarStyle(this);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the page to reach JsInterface. DOM storage and file
        // access are also turned on for the pages loaded here.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);// 不使用内置缩放控件

        // Script in the page calls javaInterface.tapTushuoNews(url, title, imageUrl) through this
        // registration.
        webView.addJavascriptInterface(new JsInterface(context), "javaInterface");
        // loadUrlWithCheck only starts a background probe. Its onPostExecute is queued on the main
        // thread and cannot run until this method returns, so the client set below is already in
        // place when loadUrl finally runs.
        loadUrlWithCheck(webView, newsUrl);
        webView.setFocusable(true);

        //自定义客户端:负责处理各种通知以及请求事件(拦截URL)
        webView.setWebViewClient(new DescWebViewClient());
    }

    /**
     * @描述 点击的链接在当前WebView中打开
     */
    private class DescWebViewClient extends WebViewClient {
        /**
         * Every clicked URL loads into this same view and the method returns true, which keeps
         * navigation inside the activity and gives onKeyDown a history to step back through.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //点击链接时页面加载的这个方法
            view.loadUrl(url);
            return true;//表示我已经处理过内容(这里表示拦截)
        }
    }

    /**
     * webView调用app方法的类
     */
    class JsInterface {
        Context context;

        public JsInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void tapTushuoNews(String tapUrl, String tapTitle, String imageUrl) {
            // Each tapped story opens a new PictureDescActivity with the three extras initData
            // reads, so back from it returns to this page. It uses the activity's context field,
            // not the one stored in JsInterface.
            Intent intent = new Intent(PictureDescActivity.this.context, PictureDescActivity.class);
            intent.putExtra("newsUrl", tapUrl);
            intent.putExtra("newsTitle", tapTitle);
            intent.putExtra("imageUrl", imageUrl);
            PictureDescActivity.this.context.startActivity(intent);
        }
    }

    /**
     * These fields are declared after the methods but set at construction, so they are ready when
     * initData builds the retry text.
     */
    String retryText = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    String noNetworkText = "暂无网络，请点击重试";

    /**
     * @描述 微信联系人分享
     */
    @Override
    public void shareToWechat() {
        Wechat.ShareParams wechat = new Wechat.ShareParams();
        wechat.setTitle(newsTitle);
        // A non-empty imageUrl is shared as a remote image, and otherwise the local file at
        // StoragePaths.shareImagePath is used. The moments, QQ and QZone methods make the same
        // choice.
        if (TextUtils.isEmpty(imageUrl)) {
            wechat.setImagePath(StoragePaths.shareImagePath);
        } else {
            wechat.setImageUrl(imageUrl);
        }
        wechat.setUrl(newsUrl);
        Log.e("shareUrl", newsUrl);
        wechat.setText("更多精彩资讯，尽在示例资讯客户端！");
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatFriend = ShareSDK.getPlatform(Wechat.NAME);
        wechatFriend.setPlatformActionListener(shareListener);
        wechatFriend.share(wechat);
    }

    /**
     * @描述 微信朋友圈分享
     */
    @Override
    public void shareToWechatMoments() {
        WechatMoments.ShareParams wechatMoments = new WechatMoments.ShareParams();
        wechatMoments.setTitle(newsTitle);
        if (TextUtils.isEmpty(imageUrl)) {
            wechatMoments.setImagePath(StoragePaths.shareImagePath);
        } else {
            wechatMoments.setImageUrl(imageUrl);
        }
        wechatMoments.setUrl(newsUrl);
        wechatMoments.setText("更多精彩资讯，尽在示例资讯客户端！");
        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoment.setPlatformActionListener(shareListener);
        wechatMoment.share(wechatMoments);
    }

    /**
     * @描述 QQ分享
     */
    @Override
    public void shareToQQ() {
        QQ.ShareParams qq = new QQ.ShareParams();
        // Unlike the two WeChat methods, QQ, QZone and Weibo fall back to a fixed title when
        // newsTitle is empty.
        if (!TextUtils.isEmpty(newsTitle)) {
            qq.setTitle(newsTitle);
        } else {
            qq.setTitle("图说");
        }
        if (TextUtils.isEmpty(imageUrl)) {
            qq.setImagePath(StoragePaths.shareImagePath);
        } else {
            qq.setImageUrl(imageUrl);
        }
        Log.e("img+++", String.valueOf(imageUrl));
        String shareUrl = newsUrl;
        Log.e("shareUrl", shareUrl);
        // QQ and QZone take the link through setTitleUrl, while the WeChat methods use setUrl.
        qq.setTitleUrl(shareUrl);
        qq.setText("更多精彩资讯，尽在示例资讯客户端！");
        qq.setShareType(Platform.SHARE_WEBPAGE);
        Platform qqf = ShareSDK.getPlatform(QQ.NAME);
        qqf.setPlatformActionListener(shareListener);
        qqf.share(qq);
    }

    /**
     * @描述 QQ空间分享
     */
    @Override
    public void shareToQZone() {
        QZone.ShareParams qzone = new QZone.ShareParams();
        if (!TextUtils.isEmpty(newsTitle)) {
            qzone.setTitle(newsTitle);
        } else {
            qzone.setTitle("图说");
        }
        if (TextUtils.isEmpty(imageUrl)) {
            qzone.setImagePath(StoragePaths.shareImagePath);
        } else {
            qzone.setImageUrl(imageUrl);
        }
        String shareUrl = newsUrl;
        Log.e("shareUrl", shareUrl);
        qzone.setTitleUrl(shareUrl);
        qzone.setText("更多精彩资讯，尽在示例资讯客户端！");
        qzone.setSite("示例站点");
        Platform qq = ShareSDK.getPlatform(QZone.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(qzone);
    }

    /**
     * @描述 新浪微博分享
     */
    @Override
    public void shareToWeibo() {
        SinaWeibo.ShareParams weibo = new SinaWeibo.ShareParams();
        if (!TextUtils.isEmpty(newsTitle)) {
            weibo.setTitle(newsTitle);
        } else {
            weibo.setTitle("图说");
        }
        String shareUrl = newsUrl;
        Log.e("shareUrl", shareUrl);
        weibo.setText(newsTitle + " " + shareUrl);
        weibo.setImagePath(StoragePaths.shareImagePath);
        Platform weib = ShareSDK.getPlatform(SinaWeibo.NAME);
        weib.setPlatformActionListener(shareListener);
        weib.share(weibo);
    }

    @Override
    public void onShareClosed() {

    }

    /**
     * 自定义分享回调
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        // Success and cancel show nothing to the user. Only onError gives feedback.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            String name = platform.getName();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The dialog has a single cancel button that dismisses it, and setCancelable lets back
            // or an outside tap close it too.
            AlertDialog.Builder builder = new AlertDialog.Builder(PictureDescActivity.this);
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

    /**
     * 加载网页前，进行网络可用判断
     */
    private void loadUrlWithCheck(final WebView webView, final String url) {
        // A null or empty URL returns before any background work, so the views keep whatever
        // visibility they already had.
        if (null == url || url.equals("")) return;
        new AsyncTask<String, Object, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                HttpURLConnection connection = null;
                try {
                    // The probe requests the address ServiceConfig.url returns for the given URL
                    // and reads only the response code. Any exception falls through to -1, and the
                    // connection is disconnected either way.
                    URL url = new URL(ServiceConfig.url(params[0]));
                    connection = (HttpURLConnection) url.openConnection();
                    return connection.getResponseCode();
                } catch (Exception e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return -1;
            }

            @Override
            protected void onPostExecute(Integer result) {
                handleStatus(result);
            }

            protected void handleStatus(Integer result) {
                // Every code except 200 counts as failure. For example, 404, or the -1 from an
                // exception, hides the WebView and shows retry. A 200 shows the WebView and loads
                // the original url, not the ServiceConfig form that was probed.
                if (result != HttpURLConnection.HTTP_OK) {
                    column_retry.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    column_retry.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }
            }
        }.execute(url);
    }

    /**
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * 生命周期管理
     * &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Passing resume and pause to the WebView lets it restart and suspend its own work along
        // with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the WebView is released, so nothing may call into webView once this has
        // run.
        webView.destroy();// 销毁webview
    }
}
