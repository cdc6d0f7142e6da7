/*
 * Displays a titled block of HTML. After binding the views, initView reads both strings back from
 * the arguments and hands the HTML to the WebView as UTF-8 text with no base URL.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseFragment;

/**
 * Shows a title and an HTML body passed through the constructor and kept in the fragment
 * arguments, so a fragment the system recreates shows them too.
 */
@SuppressLint("ValidFragment")
public class NewLiveImgTvFragment extends BaseFragment {
    @Bind(R.id.new_live_title)
    TextView mTitle;
    @Bind(R.id.webview)
    WebView mWebView;
    private String title;
    private String htmlContent;

    /**
     * The system uses this constructor when it recreates the fragment. The title and HTML then
     * come from the restored arguments.
     */
    public NewLiveImgTvFragment() {
    }

    public NewLiveImgTvFragment(String title, String htmlContent) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("htmlContent", htmlContent);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_live_imgtext_layout;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        title = getArguments().getString("title");
        htmlContent = getArguments().getString("htmlContent");
        mTitle.setText(title);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // With a null base URL the WebView treats the content as loaded at about:blank, so
        // relative links and images have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null);
    }
}
