/*
 * Shows a video list as a web page in a WebView and lets that page's script open the native
 * player. onViewCreated reads the stored token, prepares the share dialog and sharing SDK,
 * configures the WebView and loads the list page, so the binding in initView must already have
 * filled webView. The page calls tapevideo on the object registered as newsControl, which starts
 * the player activity with the tapped item's id. The base fragment's load and refresh callbacks do
 * nothing here.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.activity.VideoPlay1Activity;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.view.ShareDialog2;

public class VideoMainFragment1 extends BaseFragment implements ShareDialog2.ShareCallback {
    @Bind(R.id.webview_vf1)
    WebView webView;

    private ShareDialog2 sharePresenter;

    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.video_frag1;
    }


    @Override
    public void initView( View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = SpUtils.get(getActivity(), "user", "token");

        sharePresenter = new ShareDialog2(getActivity());
        sharePresenter.setCallback(this);
        ShareSDK.initSDK(getActivity());

        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        //设置默认字体格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);//缓存
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //文字缩放比例100%
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccess(true);//设置可访问文件
        webSettings.setBuiltInZoomControls(false);//不显示webview缩放按钮
        // Mixed-content modes exist only from Lollipop on; compatibility mode lets the HTTPS page
        // load some plain HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The name newsControl is how the page's script reaches the bridge, and it is added before
        // loadUrl so the page can call it from its first load.
        webView.addJavascriptInterface(new VideoJsBridge(getContext()), "newsControl");
        webView.loadUrl("https://m.portal.example/app_videolist?form=Android");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadComplete() {

    }


    class VideoJsBridge {
        Context context;

        public VideoJsBridge(Context context) {
            this.context = context;
        }

        /**
         * 点击视频
         *
         * @param newsId
         */
        @JavascriptInterface
        public void tapevideo(String newsId) {
            // Runs when script calls newsControl.tapevideo with an id; the id reaches the player
            // activity under the key news_id.
            Intent intent = new Intent(getContext(), VideoPlay1Activity.class);
            intent.putExtra("news_id", newsId);
            startActivity(intent);
        }
    }
}
