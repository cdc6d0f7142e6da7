/*
 * Shows the about page in a web view. It sets the layout, enables JavaScript and file access,
 * loads a fixed page URL with a signed query appended, and keeps followed links inside the same
 * view. The back layout closes the activity.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.wb_aboutus)
    WebView wb_aboutus;
    /**
     * Being static final, the signed query is built once when the class initializes, so every
     * instance loads the same URL for the life of the process.
     */
    private static final String aboutUsUrl = "https://h5.example/home/index/Aboutus?"+ SignedJsonRequest.buildSignQuery();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_abour_us);
        wb_aboutus.getSettings().setJavaScriptEnabled(true);
        wb_aboutus.getSettings().setAllowFileAccess(true);
        wb_aboutus.getSettings().setBuiltInZoomControls(false);
        wb_aboutus.loadUrl(aboutUsUrl);
        // Installed after loadUrl has started, so links followed from the loaded page go through
        // LinkWebViewClient.
        wb_aboutus.setWebViewClient(new LinkWebViewClient());
    }


    /**
     * Loads each requested URL in the same view and returns true, so link navigation stays in this
     * web view instead of going to another app.
     */
    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @OnClick(R.id.l_aboutus_back)
    public void backClick(){
        finish();
    }
}
