/*
 * Shows a signed web page for a logged-in user in a WebView and shows a retry text instead when
 * the page can't be reached. initData finishes the activity unless both a user id and a token are
 * stored; otherwise it builds the URL and calls initWebView once. initWebView configures the
 * WebView, registers the Control bridge and calls loadUrlWithCheck, which checks the status code
 * in the background and loads the page only on HTTP 200. The handler swaps in the retry text when
 * TimeoutWebViewClient reports a timeout, and tapping the retry text runs the check again.
 */
package com.alvatia.vrnew.ui.guessing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.TimeoutWebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class MyGuessingActivity extends BaseActivity{

    @Bind(R.id.myguessing_webView)
    WebView webView;
    @Bind(R.id.myguessing_retry)
    TextView myguessing_retry;

    String userId;
    String token;
    String url;

    String retryText = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    String noNetworkText = "暂无网络，请点击重试";
    /**
     * The signed query ends in '&' so the token parameter can be appended in initData.
     */
    String pagePath = "home/quiz/myquiz?" + SignedJsonRequest.buildSignQuery() + "&";

    private Timer timer;
    /**
     * Handles MSG_TIMEOUT from the TimeoutWebViewClient by hiding the WebView and showing the
     * retry text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TimeoutWebViewClient.MSG_TIMEOUT) {
                myguessing_retry.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    };
    private long timeout = 5 * 1000;

    @OnClick(R.id.my_guessing_back)
    public void back() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_guessing);
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        // When either value is empty the activity finishes, url stays null and initWebView is
        // never called.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)){
            finish();
        }else {
            // The URL carries only the token, although the user id must also be non-empty to get
            // here. For example, token t gives '...&token=t'.
            url = "https://h5.news.example/" + pagePath +"token=" + token;
            myguessing_retry.setText(Html.fromHtml(noNetworkText.replaceAll(retryText, retryHtml)));
            // Setup happens once, here, and not on every resume.
            initWebView();
        }
    }

    @OnClick(R.id.myguessing_retry)
    public void reload() {
        // Needs a stored user id; without one the tap does nothing.
        if (webView != null & !TextUtils.isEmpty(userId)) {
            loadUrlWithCheck(webView, url);
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // Page script reaches MyGuessingJsBridge as Control.
        webView.addJavascriptInterface(new MyGuessingJsBridge(this), "Control");
        loadUrlWithCheck(webView, url);
        webView.setFocusable(true);
        // Set after the check has started, but before onPostExecute can run on the main thread and
        // load the page.
        webView.setWebViewClient(new TimeoutWebViewClient(this, timer, timeout, webView, handler));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the WebView while one exists; otherwise the activity
        // finishes. The method returns false in that case and for every other key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return false;
    }


    /**
     * Bridge object exposed to page script under the name Control.
     */
    class MyGuessingJsBridge {
        Context context;

        public MyGuessingJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toSource(String str, String str1) {
            // 网页调用，暂不处理
        }
    }

    private void loadUrlWithCheck(final WebView view, final String url) {
        // Returns at once for a missing URL, leaving the current views as they are.
        if (url == null || url.equals("")) {
            return;
        }
        //先判断是否有网络
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                return fetchStatusCode(params);
            }

            @Override
            protected void onPostExecute(Integer result) {
                applyStatus(result);
            }

            // Runs off the main thread. It requests the address ServiceConfig.url gives for the
            // page URL and returns the response code, or -1 on any exception. The connection is
            // disconnected in finally.
            protected Integer fetchStatusCode(String... params) {
                int statusCode = -1;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(com.alvatia.vrnew.net.ServiceConfig.url(params[0])).openConnection();
                    statusCode = conn.getResponseCode();
                } catch (Exception e) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return statusCode;
            }

            protected void applyStatus(Integer status) {
                // On the main thread, any code other than 200 hides the WebView behind the retry
                // text. A 200 shows the WebView and loads url.
                if (status != HttpURLConnection.HTTP_OK) {
                    myguessing_retry.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    myguessing_retry.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }
            }
        }.execute(url);
    }

}
