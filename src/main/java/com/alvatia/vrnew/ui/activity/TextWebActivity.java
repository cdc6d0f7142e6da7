/*
 * Shows one news article in a web view. initData sets the layout, appends the intent's id extra to
 * a fixed detail URL, enables JavaScript and file access, and loads the page. InPageWebClient
 * loads links tapped inside the page into the same view.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;

public class TextWebActivity extends BaseActivity {
    @Bind(R.id.wb)
    WebView wb;
    private String url = "http://test-api.example/home/index/newsDetail?id=";

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_web);

        String id = getIntent().getStringExtra("id");
        Log.e("TAG", url + id);

        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        wb.loadUrl(url + id);
        wb.setFocusable(true);
        wb.setWebViewClient(new InPageWebClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private class InPageWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the navigation inside this view
            // instead of leaving it to the system.
            view.loadUrl(url);

            return true;
        }
    }
}
