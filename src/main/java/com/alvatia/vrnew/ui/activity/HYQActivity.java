/*
 * Shows a web page in a WebView with a title bar, a progress bar and a retry message for when the
 * page cannot be reached. initData builds the start URL from the "outer_url" extra plus device and
 * token parameters and remembers it as initialUrl. initWebView then configures the WebView and
 * calls loadUrlWhenReachable, which checks the HTTP status on a background thread before loading.
 * After each page load, PageClient updates currentUrl and the title. The back key, the title bar
 * back button, retry and the login event all act on currentUrl. The page can ask for the login
 * screen through JsBridge; a later ChatRefreshEvent appends the new token and reloads.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.event.ChatRefreshEvent;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;

import io.rong.eventbus.EventBus;

import com.alvatia.vrnew.net.ServiceConfig;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 汇友圈页面
 */
public class HYQActivity extends BaseActivity {

    public static final String logTag = HYQActivity.class.getSimpleName();

    private String userId;
    private String token;
    /**
     * Starts as the built start URL, then holds the URL of the page that last finished loading;
     * retry reloads it and back handling inspects its path.
     */
    private String currentUrl = "";
    private String retryText = "重试";
    private String retryHtml = "<font color='#2ea7e0'>重试</font>";
    private String offlineMessage = "暂无网络，请点击重试";

    private String initialUrl = ""; //首次加载的初始web地址url，用于帖子返回的跳转（跳转到汇友圈的列表页面）

    private Context context;

    @Bind(R.id.hyq_webView)
    WebView webView;
    @Bind(R.id.hyq_retry)
    TextView hyq_retry;
    @Bind(R.id.hyq_title)
    TextView hyq_title;
    @Bind(R.id.loading_bar)
    ContentLoadingProgressBar loading_bar;

    @Bind(R.id.rl_top)
    RelativeLayout rl_top;

    // 节日主题
    private int themeType;

    private String title;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set before the theme and text setup below, because those steps use the
        // bound views rl_top and hyq_retry.
        setContentView(R.layout.activity_hyq);

        //判断是否是节假日，来设置状态栏的颜色
        themeType = BaseActivity.getThemeMode();
        applyFestivalTheme();

        this.context = this;

        // Needed for onEventMainThread to receive ChatRefreshEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        //用户登录成功后保存的用户id
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");

        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("outer_url");

        // Only the word "重试" inside the offline message is wrapped in the coloured font tag, so
        // only that word shows in blue.
        hyq_retry.setText(Html.fromHtml(offlineMessage.replaceAll(retryText, retryHtml)));

        // For example, ".../huiyouquan/list" with token "abc" becomes
        // ".../huiyouquan/list?device=app&token=abc". The "&token" text produced here is what back
        // handling later looks for.
        currentUrl = currentUrl + "?device=app";
        if (!TextUtils.isEmpty(token)) {
            currentUrl = currentUrl + "&token=" + token;
        }

        // Taken before any navigation, so it always points at the first page with the same
        // parameters.
        initialUrl = currentUrl;

        initWebView(currentUrl);
        Log.e(logTag, "initView() title = " + title);
    }


    /**
     * 节日（如圣诞节）自定义标题栏和状态栏颜色
     */
    private void applyFestivalTheme() {
        // Only value 1 changes the look; 0 and any other value leave the default title bar.
        if (themeType == 0) {
            // 普通主题不做处理
        } else if (themeType == 1) {
            rl_top.setBackground(ContextCompat.getDrawable(this, R.drawable.christmas_head));
            StatusBarUtils.setStatusBarColor(this, R.color.christmas_red);
            //设置字体颜色为暗色
            StatusBarUtils.setLightStatusBar(this);
        }

    }


    /**
     * The real load happens later in onPostExecute on the main thread, after this method returns,
     * so the clients set below are already in place by then.
     */
    private void initWebView(String url) {

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 默认解码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Fixed at 100% so page text ignores the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccess(true);         // 允许访问文件
        webSettings.setBuiltInZoomControls(true);//支持缩放控件
        webSettings.setDisplayZoomControls(false);

        // 不使用缓存
        // LOAD_DEFAULT:根据cache-control决定是否从网络上取数据。
        // LOAD_CACHE_ELSE_NETWORK:只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //注册名为“newsControl”的js接口，供网页调用
        webView.addJavascriptInterface(new JsBridge(this), "newsControl");

        loadUrlWhenReachable(webView, url);

        webView.setFocusable(true);// 设置焦点

        // 链接在当前webView中打开
        webView.setWebViewClient(new PageClient());

        //设置webChromeClient
        webView.setWebChromeClient(new WebChromeClient() {

            // 显示网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown again in PageClient.onPageStarted for each new page.
                loading_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    loading_bar.hide();
                }
            }

        });
    }

    /**
     * Back follows the same rules as onKeyDown, except that on pages matching neither path it does
     * nothing instead of falling back to the default back behaviour.
     */
    @OnClick({R.id.hyq_back, R.id.hyq_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hyq_back: //标题栏返回按钮（相当于手机上的返回键）

                if (!TextUtils.isEmpty(currentUrl)) {
                    Log.e(logTag, "onClick --> back");
                    if (currentUrl.contains("/huiyouquan/detail")) { //详情帖子返回
                        if (currentUrl.contains("&token")) {
                            //登录后点击帖子返回按钮跳转到汇友圈的列表页面
                            webView.loadUrl(initialUrl);
                        } else {
                            webView.goBack();
                        }
                    } else if (currentUrl.contains("/huiyouquan/list")) {
                        finish();
                    }
                }

                break;
            case R.id.hyq_retry: //错误信息点击重试按钮

                //webView存在时才重新加载
                if (webView != null) {
                    // Reloads the last finished page, or the start URL if no page has finished
                    // yet.
                    loadUrlWhenReachable(webView, currentUrl);
                }

                break;
            default:
                break;
        }
    }

    /**
     * WebView加载url前首先验证返回的状态码，<br/>
     * 1、如果为200或302执行loadUrl<br/>
     * 2、其它状态码显示重试按钮并隐藏webView
     *
     * @param view 要加载的webView
     * @param url  要加载的地址
     */
    private void loadUrlWhenReachable(final WebView view, final String url) {
        // A null or empty URL starts no request and leaves the retry and WebView visibility
        // unchanged.
        if (url != null && !url.equals("")) {

            // doInBackground runs off the main thread; onPostExecute runs on the main thread,
            // where the views may be touched.
            new AsyncTask() {

                @Override
                protected Object doInBackground(Object[] objects) {
                    return fetchStatusCode((String[]) objects);
                }

                @Override
                protected void onPostExecute(Object o) {
                    handleStatusCode((Integer) o);
                }

                // Any failure while connecting or reading the status leaves -1, which
                // handleStatusCode treats as unreachable.
                protected Integer fetchStatusCode(String... params) {
                    int result = -1;
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(ServiceConfig.url(params[0])).openConnection();
                        result = connection.getResponseCode();
                    } catch (Exception e) {
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return result;
                }

                protected void handleStatusCode(Integer result) {
                    // Only 200 and 302 load the page; every other code, including -1, hides the
                    // WebView and shows the retry text.
                    if (result == HttpURLConnection.HTTP_OK) {
                        hyq_retry.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        view.loadUrl(url);
                    } else if (result == HttpURLConnection.HTTP_MOVED_TEMP) {
                        hyq_retry.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        view.loadUrl(url);
                    } else {
                        hyq_retry.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }
                }

            }.execute(new String[]{url});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the WebView so it resumes and pauses along with the
        // screen.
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
        EventBus.getDefault().unregister(this);

        // Cookies are removed from the process-wide CookieManager, so a page session does not
        // survive into the next visit.
        clearCookies();

        webView.destroy();
    }

    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.removeAllCookie();
    }

    /**
     * 自定义JsBridge 为了与网页交互
     */
    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 网页调用，跳转到登录页面
         */
        @JavascriptInterface
        public void toLogin() {
            // Called from page script when the page wants the user to log in.
            HYQActivity.this.openActivity(LoginActivity.class);
        }
    }

    private class PageClient extends WebViewClient {

        // 链接在当前webView中加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading_bar.show();
        }

        // 页面加载完
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, currentUrl);

            // Uses the URL the WebView actually shows, which may differ from the requested one
            // after redirects or in-page links.
            currentUrl = webView.getUrl();

            //从网页上获取url的标题
            String webTitle = webView.getTitle();
            if (!TextUtils.isEmpty(webTitle)) {
                hyq_title.setText(webTitle);
            } else {
                // Pages without a title fall back to the section name.
                hyq_title.setText("汇友圈");
            }

            Log.e(logTag, "onPageFinished");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. For other URLs, or an empty currentUrl, super decides
        // the behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(currentUrl)) {
                Log.e(logTag, "goBack");
                if (currentUrl.contains("/huiyouquan/detail")) {
                    if (currentUrl.contains("&token")) {
                        //登录后点击帖子返回按钮跳转到汇友圈的列表页面
                        webView.loadUrl(initialUrl);
                    } else {
                        webView.goBack();
                    }
                    return true;
                } else if (currentUrl.contains("/huiyouquan/list")) {
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录成功后拼接token，清除缓存和历史并重新加载页面
     */
    public void onEventMainThread(ChatRefreshEvent event) {
        if (webView != null) {
            // An event with an empty token changes nothing.
            if (!TextUtils.isEmpty(event.getToken())) {
                currentUrl = currentUrl + "&token=" + event.getToken();
                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl(currentUrl);

                Log.e(logTag, "onEventMainThread");
            }
        }
    }
}
