/*
 * Shows a live event's picture-and-text page in a WebView, and falls back to a retry hint when the
 * page cannot be reached. initView reads the live id from the arguments and the token from stored
 * preferences, builds the signed page URL, styles the hint, and then sets up and loads the
 * WebView. Tapping the hint runs checkAndLoad, which probes the URL off the main thread and then
 * either shows the page again or keeps the hint. The page can call back into the app through the
 * "control" JavaScript object, and handler message 1 switches the screen to the hint.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.ui.activity.ShowImage;
import com.alvatia.vrnew.ui.activity.VideoPlayActivity;
import com.alvatia.vrnew.ui.adapter.CameraAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.TimeoutWebViewClient;

import com.alvatia.vrnew.net.ServiceConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;

/**
 * 图文直播 Fragment WebView 展示，回调函数实现跳转
 */
@SuppressLint("ValidFragment")
public class ImgTxtLiveFragment extends BaseFragment {

    @Bind(R.id.img_txt_live_webView)
    WebView webView;
    @Bind(R.id.img_txt_live_retry)
    TextView text_retry;

    String retryText = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    CameraAdapter adapter;
    String liveUrl;
    String liveId;

    private String userId;
    private String token;

    List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngleList;

    String noNetworkHint = "暂无网络，请点击重试";

    /**
     * The framework uses this empty constructor when it recreates the fragment, so liveId then
     * comes only from the arguments.
     */
    public ImgTxtLiveFragment() {
    }

    /** The liveId is kept in the arguments, so a fragment the system recreates has it too. */
    public ImgTxtLiveFragment(String liveId) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        setArguments(args);
    }

    @OnClick(R.id.img_txt_live_retry)
    public void reload() {
        // webView is set to null in onDestroy, so a tap after that does nothing instead of
        // starting a probe.
        if (null != webView) {
            checkAndLoad(webView, liveUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_img_txt_live;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        // Needs the arguments set by the one-argument constructor; if the empty constructor was
        // used and no arguments were set, getArguments() returns null here.
        liveId = getArguments().getString("liveId");

        userId = SpUtils.get(getActivity(), "user", "userId");
        token = SpUtils.get(getActivity(), "user", "token");
        // Example: with id 7 and token abc, the URL ends in "&id=7&token=abc"; with no stored
        // token, the token pair is left off.
        liveUrl = "https://live.newsapp.example:8081/app/live?" + SignedJsonRequest.buildSignQuery() + "&id=" + liveId;

        if (!TextUtils.isEmpty(token)) {
            liveUrl += "&token=" + token;
        }

        // The token pair is cut out first, so the logged URL does not contain the token.
        Log.e("live_url", liveUrl.replace("&token=" + token, ""));

        /**设置到无网络的提示*/
        text_retry.setText(Html.fromHtml(noNetworkHint.replaceAll(retryText,retryHtml)));

        initWebView();//初始化WebView
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许Js运行
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
        webSettings.setDomStorageEnabled(true);//打开本地DOM缓存
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(false);//设置是否允许缩放
        /**Android中WebView添加JS接口*/
        webView.addJavascriptInterface(new JsInterface(getActivity()), "control");
        /**加载网络的链接*/
        webView.loadUrl(liveUrl);
        webView.setFocusable(true);//设置得到聚焦能力
        // The handler passed here handles message 1 by hiding the WebView and showing the hint;
        // the timeout is 5000 ms.
        webView.setWebViewClient(new TimeoutWebViewClient(getActivity(),timer,timeoutMillis,webView,handler));

    }

    /**
     * 检查网址能否正常访问，不能则显示重试提示
     */
    private void checkAndLoad(final WebView target, final String url) {
        /**
         * 地址为空时不处理
         */
        if (url == null || url.equals(""))
            return;
        /**
         * 异常时，则加载提示Text 界面
         */
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                /**打开链接，获取响应状态码*/
                return getStatusCode(params);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                /**处理状态码异常，提示网络损坏 界面*/
                handleStatus(integer);
            }

            /**打开链接，获取响应状态码*/
            protected Integer getStatusCode(String... urls) {
                // -1 stays when opening or reading the connection throws, so any network failure
                // counts as not OK.
                int statusCode = -1;
                HttpURLConnection urlConnection = null;
                try {
                    // The probe goes to the address returned by ServiceConfig.url, while a
                    // successful check loads the unchanged url in handleStatus.
                    URL url = new URL(ServiceConfig.url(urls[0]));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    statusCode = urlConnection.getResponseCode();
                } catch (Exception e) {
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return statusCode;
            }

            /**处理状态码异常，提示网络损坏 界面*/
            protected void handleStatus(Integer statusCode) {
                /**状态码异常，提示网络损坏 界面*/
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    // onPostExecute calls this on the main thread, so views can be changed here;
                    // any status other than 200, including -1 or a redirect, keeps the hint
                    // showing.
                    text_retry.setVisibility(View.VISIBLE);
                    target.setVisibility(View.GONE);//只是隐藏，回复连接后，对应 重新的按钮onclik时，在进行展示
                } else {/**正常加载展示*/
                    text_retry.setVisibility(View.GONE);
                    target.setVisibility(View.VISIBLE);
                    // Example: a 200 from the probe hides the hint and loads the page into the
                    // same WebView again.
                    target.loadUrl(url);
                }
            }
        }.execute(url);
    }

    /**
     * 供网页调用的JS接口：查看图片、播放视频
     */
    class JsInterface {
        Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showImage(String url) {
            Intent intent = new Intent(getActivity(), ShowImage.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void videoPlay(String url) {
            VideoPlayActivity.start(getActivity(), url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView = null;
        adapter = null;
        cameraAngleList = null;
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 hides the WebView and shows the retry hint; any other message code is
                // ignored.
                case 1:
                    text_retry.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    break;

            }
        }

    };

    private Timer timer;
    private long timeoutMillis = 5000;      /** 超时时间*/
}
