/*
 * Shows the feedback page in a WebView, with a signed query appended to its address, and closes on
 * the back control. initData sets the layout, enables JavaScript and file access, and starts
 * loading. It then installs a client that keeps followed links inside the same WebView.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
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
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.wb_feedback)
    WebView wb_feedback;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Because the field is static final, buildSignQuery runs once when the class is initialized,
     * and every later opening of this screen reuses the same query.
     */
    private static final String feedbackUrl = "https://h5.portal.example/home/index/feedback?" + SignedJsonRequest.buildSignQuery();

    @OnClick(R.id.l_feedback_back) //退出
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_submit)
        //提交
    public void submitClick() {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
        WebSettings webSettings = wb_feedback.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        wb_feedback.loadUrl(feedbackUrl);
        wb_feedback.setWebViewClient(new UrlOverrideWebViewClient());

    }

    private class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
