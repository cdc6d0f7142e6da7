/*
 * Hosts a web shop page in a WebView and relays calls the page makes through a JavaScript object
 * named "duiba_app" to two static callback holders. The title colours and the page URL come from
 * intent extras read in initData. Bridge methods run on a background thread, so each one switches
 * to the UI thread before touching webView or the callbacks. login and copyCode notify both
 * holders; localRefresh and share notify only creditsListener. Because the holders are static,
 * whatever sets them serves every instance of this screen until it is replaced.
 */
package com.alvatia.vrnew.ui.guessing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BActivity;

/**
 * 兑吧积分商城页：打开免登录地址（extra "url"），标题栏用 navColor / titleColor；
 * 页面里的登录、复制券码、刷新积分、分享经 JS 接口交给 creditCallback / creditsListener。
 */
public class CreditActivity extends BActivity {
    /**
     * Static so a caller can set them before starting the activity; either one may be null, and
     * every call checks.
     */
    public static CreditCallback creditCallback;
    public static CreditsListener creditsListener;

    private WebView webView;

    public interface CreditCallback {
        void onLoginRequired(WebView view, String intendUrl);

        void onCouponCopied(WebView view, String coupon);

        void onCouponEvent(WebView view, String coupon);
    }

    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit);
        TextView title = (TextView) findViewById(R.id.tv_credit_title);
        // Color.parseColor accepts strings such as "#FFFFFF"; both extras are read the same way.
        title.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
        title.setTextColor(Color.parseColor(getIntent().getStringExtra("titleColor")));
        // Tapping the title bar finishes the activity.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wb_credit);
        // JavaScript must be enabled for the page to call the bridge object.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded here see an object named duiba_app that exposes the @JavascriptInterface
        // methods of CreditJs.
        webView.addJavascriptInterface(new CreditJs(), "duiba_app");
        // Setting a default WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 页面调用的 JS 接口
     */
    public class CreditJs {
        @JavascriptInterface
        public void login() {
            // Bridge calls arrive off the main thread, and WebView.getUrl must be called on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditCallback != null) {
                        // The current page URL is passed so the callback knows which page asked
                        // for login.
                        creditCallback.onLoginRequired(webView, webView.getUrl());
                    }
                    if (creditsListener != null) {
                        creditsListener.onLoginClick(webView, webView.getUrl());
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditCallback != null) {
                        creditCallback.onCouponCopied(webView, code);
                    }
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(webView, code);
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the listener interface has a refresh hook; the credits string is passed
                    // on unparsed.
                    if (creditsListener != null) {
                        creditsListener.onLocalRefresh(webView, credits);
                    }
                }
            });
        }

        @JavascriptInterface
        public void share(final String url, final String thumbnail, final String title, final String subtitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onShareClick(webView, url, thumbnail, title, subtitle);
                    }
                }
            });
        }
    }
}
