/*
 * Shows a task web page in a WebView and puts a retry text in its place when the page can't be
 * reached. initData reads the stored user id, builds the page URL and calls initWebView, which
 * configures the WebView, exposes a script bridge and calls loadUrlWithCheck. That method requests
 * the URL's status code off the main thread and loads the page only on HTTP 200. On any other
 * status, or when TimeoutWebViewClient reports a timeout through the handler, the retry text
 * replaces the WebView. Tapping the retry text repeats the check, and page script can open
 * TaskDetailActivity through the bridge.
 */
package com.alvatia.vrnew.ui.guessing;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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

public class EveryDayTaskActivity extends BaseActivity {

    @Bind(R.id.everyday_webView)
    WebView everyday_webView;
    @Bind(R.id.everyday_retry)
    TextView everyday_retry;

    String userId;
    String token;
    String url;

    String retryText = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    String noNetworkText = "暂无网络，请点击重试";
    /**
     * The signed query from SignedJsonRequest ends in '&' so that initData can append user_id
     * directly. The query is computed once, when the field is initialised.
     */
    String taskPath = "Home/Task/index?" + SignedJsonRequest.buildSignQuery() + "&";

    private Timer timer;
    /**
     * Receives MSG_TIMEOUT from the TimeoutWebViewClient set in initWebView and hides the WebView
     * behind the retry text. Other message codes change nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TimeoutWebViewClient.MSG_TIMEOUT) {
                everyday_retry.setVisibility(View.VISIBLE);
                everyday_webView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 5 × 1000 = 5000, handed to TimeoutWebViewClient together with the handler.
     */
    private long timeout = 5 * 1000;

    @OnClick(R.id.everydaytask_back)
    public void back() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_every_day_task);
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        // Without a stored user id the URL ends with the signed query and its trailing '&'. With
        // id 42 it ends in '&user_id=42'. The token read above does not go into this URL.
        if (TextUtils.isEmpty(userId)) {
            url = "https://h5.news.example/" + taskPath;
        } else {
            url = "https://h5.news.example/" + taskPath + "user_id=" + userId;
        }
        Log.d("===", url);
        // replaceAll wraps the retry word inside noNetworkText in retryHtml, so after
        // Html.fromHtml only that word shows in the given colour.
        everyday_retry.setText(Html.fromHtml(noNetworkText.replaceAll(retryText, retryHtml)));
        initWebView();
    }

    @OnClick(R.id.everyday_retry)
    public void reload() {
        // Re-runs the status check and, on HTTP 200, loads the same url built in initData.
        if (everyday_webView != null) {
            loadUrlWithCheck(everyday_webView, url);
        }
    }

    private void initWebView() {
        WebSettings settings = everyday_webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // Page script reaches EveryDayTaskJsBridge as the global object Control.
        everyday_webView.addJavascriptInterface(new EveryDayTaskJsBridge(this), "Control");
        loadUrlWithCheck(everyday_webView, url);
        everyday_webView.setFocusable(true);
        // The client is set after loadUrlWithCheck returns, but the page loads later in
        // onPostExecute on the main thread, so this client is already in place when loading
        // starts.
        everyday_webView.setWebViewClient(new TimeoutWebViewClient(this, timer, timeout, everyday_webView, handler));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and finishes the activity only on the
        // first page. Returning false there, and for every other key, leaves the event unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (everyday_webView.canGoBack()) {
                everyday_webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return false;
    }


    class EveryDayTaskJsBridge {
        Context context;

        public EveryDayTaskJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toTaskDetail() {
            Intent intent = new Intent();
            intent.setClass(EveryDayTaskActivity.this, TaskDetailActivity.class);
            startActivity(intent);
        }
    }

    private void loadUrlWithCheck(final WebView view, final String url) {
        // With a null or empty URL nothing is checked or loaded, and the current visibility of the
        // WebView and retry text stays as it is.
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

            // Runs from doInBackground, off the main thread. It opens a connection to the address
            // ServiceConfig.url gives for the page URL and reads the response code. Any exception
            // leaves -1, and finally disconnects whenever a connection was opened.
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
                // Runs on the main thread through onPostExecute. Any status other than 200, such
                // as 404 or the -1 from a failed request, shows the retry text and hides the
                // WebView. A 200 shows the WebView and loads url itself.
                if (status != HttpURLConnection.HTTP_OK) {
                    everyday_retry.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    everyday_retry.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }
            }
        }.execute(url);
    }
}
