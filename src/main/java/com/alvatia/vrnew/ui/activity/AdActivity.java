/*
 * Shows a web page, named by the starting intent's "url" extra, in a WebView after first probing
 * that address in the background. initData reads the extra, formats the retry message, styles the
 * header for the current theme mode and configures the WebView. checkUrlAndLoad then opens an HTTP
 * connection off the main thread. On a 200 or 302 reply it loads the page; otherwise it hides the
 * WebView and shows the retry text. Tapping retry repeats the probe, while the back button and the
 * back key both start MainActivity with the theme mode and finish this screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import com.alvatia.vrnew.net.ServiceConfig;

public class AdActivity extends BaseActivity {
    public static final String TAG = AdActivity.class.getSimpleName();
    @Bind(R.id.ad_webView)
    WebView webView;

    @Bind(R.id.ad_back)
    LinearLayout ad_back;
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    private String url;
    private Context context;
    private String retryText = "重试";// 要替换的文本
    private String retryHtml = "<font color='#2ea7e0'>重试</font>";// 修改后的文本
    private String noNetworkMessage = "暂无网络，请点击重试";
    @Bind(R.id.ad_retry)
    TextView hyq_retry;
    @Bind(R.id.ad_title)
    TextView hyq_title;
    @Bind(R.id.loading_bar)
    ContentLoadingProgressBar loading_bar;
    /**
     * Read once in initData. Mode 1 switches the header to the themed style, and the value is
     * handed back to MainActivity as "themeChange".
     */
    private int themeMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ad);

        context = AdActivity.this;
        themeMode = BaseActivity.getThemeMode();
        Intent intent = getIntent();
        if (intent != null) {
            // Without a "url" entry, url stays null and checkUrlAndLoad starts no probe, so the
            // WebView loads nothing.
            url = intent.getExtras().getString("url");
        }

        // replaceAll wraps each occurrence of retryText inside noNetworkMessage in the coloured
        // font tag, and Html.fromHtml renders it, so only the retry word is coloured. retryText is
        // treated as a regular expression, which works because it holds no special characters.
        hyq_retry.setText(Html.fromHtml(noNetworkMessage.replaceAll(retryText, retryHtml)));
        applyChristmasTheme();
        setupWebView(url);
    }


    private void applyChristmasTheme() {
        // Mode 0 keeps the default look, and any mode other than 0 or 1 changes nothing either.
        if (themeMode == 0) {
            // 默认风格状态栏颜色保持默认
        } else if (themeMode == 1) {
            rl_top.setBackground(ContextCompat.getDrawable(this, R.drawable.christmas_head));
            StatusBarUtils.setStatusBarColor(this, R.color.christmas_red);
            StatusBarUtils.setLightStatusBar(this);
        }
    }

    private void setupWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The probe reports back in onPostExecute on the main thread, which cannot run before this
        // method returns. So the WebView and Chrome clients set below are already in place when
        // loadUrl is called.
        checkUrlAndLoad(webView, url);
        webView.setFocusable(true);
        webView.setWebViewClient(new LoadingWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows load progress and is hidden at 100; LoadingWebViewClient shows
                // it again when the next page starts.
                loading_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    loading_bar.hide();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the activity lifecycle to the WebView pauses and resumes its work along with
        // the screen.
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
        webView.destroy();
    }

    private class LoadingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every followed link itself instead of handing
            // it to another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading_bar.show();
        }
    }

    @OnClick({R.id.ad_retry, R.id.ad_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_back:
                Bundle bundle = new Bundle();
                // MainActivity gets the same theme mode under "themeChange", and finish then
                // removes this screen.
                bundle.putInt("themeChange", themeMode);
                ActivityStarter.startActivityWithBundle(this, MainActivity.class, bundle);
                finish();
                break;
            case R.id.ad_retry:
                if (webView != null) {
                    // Retry runs the whole probe again, so the page only appears if the server now
                    // answers 200 or 302.
                    checkUrlAndLoad(webView, url);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("themeChange", themeMode);
            ActivityStarter.startActivityWithBundle(this, MainActivity.class, bundle);
            finish();
        }
        // Returns false for every key, including back after it has finished the activity.
        return false;
    }

    // Checks the response code in the background, then loads the page or shows the retry view
    private void checkUrlAndLoad(final WebView webView, final String url) {
        // Null and empty urls start no probe, so neither branch of handleResponseCode runs.
        if (url != null && !url.equals("")) {
            new AsyncTask<String[], Integer, Integer>() {
                @Override
                protected Integer doInBackground(String[]... params) {
                    return checkResponseCode(params[0]);
                }

                @Override
                protected void onPostExecute(Integer responseCode) {
                    handleResponseCode(responseCode);
                }

                protected Integer checkResponseCode(String... url) {
                    // Stays -1 if building the URL, connecting or reading the code throws, which
                    // lands in the default branch and shows retry. The finally block disconnects
                    // whenever a connection was opened.
                    int responseCode = -1;
                    HttpURLConnection connection = null;
                    try {
                        // The probe targets ServiceConfig.url(url), while loadUrl below uses the
                        // raw url.
                        URL connectUrl = new URL(ServiceConfig.url(url[0]));
                        connection = (HttpURLConnection) connectUrl.openConnection();
                        responseCode = connection.getResponseCode();
                    } catch (Exception e) {
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return responseCode;
                }

                protected void handleResponseCode(Integer responseCode) {
                    // Both 200 and 302 count as reachable. Any other code, such as 404 or the -1
                    // from a failed connection, shows the retry text and hides the WebView.
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            hyq_retry.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url);
                            break;
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                            hyq_retry.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url);
                            break;
                        default:
                            hyq_retry.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            break;
                    }
                }
            }.execute(new String[]{url});
        }
    }
}
