package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.base.BaseActivity;

/**
 * 用户服务协议（H5 页面）
 */
public class AgreementActivity extends BaseActivity {
    /**
     * The signed query is built once, when the class loads, so every opening of this screen reuses
     * the same query string.
     */
    private static final String agreementUrl = "https://h5.example/home/index/agreement?" + SignedJsonRequest.buildSignQuery();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        WebView webView = (WebView) findViewById(R.id.wb_agreement);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(agreementUrl);
        findViewById(R.id.l_agreement_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
