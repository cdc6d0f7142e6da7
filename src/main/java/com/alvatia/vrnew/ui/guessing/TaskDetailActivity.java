/*
 * Shows a task-detail web page in a WebView; EveryDayTaskActivity's bridge starts this activity.
 * It reads no stored user data: initData builds the URL from the base address, the detail path and
 * the signed query, then calls initWebView. initWebView configures the WebView, registers the
 * Control bridge and calls loadUrlWithCheck, which loads the page only after a background status
 * check returns HTTP 200. A timeout message from TimeoutWebViewClient through the handler also
 * replaces the WebView with the retry text.
 */
package com.alvatia.vrnew.ui.guessing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.alvatia.vrnew.ui.utils.TimeoutWebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class TaskDetailActivity extends BaseActivity{

    @Bind(R.id.taskdetail_webView)
    WebView webView;
    @Bind(R.id.taskdetail_retry)
    TextView taskdetail_retry;

    String url;

    String retryText = "重试";
    String retryHtml = "<font color='#2ea7e0'>重试</font>";
    String noNetworkText = "暂无网络，请点击重试";
    /**
     * No trailing '&' here, since nothing is appended after the signed query.
     */
    String taskPath = "Home/Task/detail?" + SignedJsonRequest.buildSignQuery();

    private Timer timer;
    /**
     * Turns MSG_TIMEOUT from the TimeoutWebViewClient into the retry view; other message codes
     * change nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TimeoutWebViewClient.MSG_TIMEOUT) {
                taskdetail_retry.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    };
    private long timeout = 5 * 1000;

    @OnClick(R.id.taskdetail_back)
    public void back() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_detail);
        // The URL is the base address plus taskPath, with no user id or token.
        url = "https://h5.news.example/" + taskPath;
        // Colours only the retry word in the no-network message through the font tag.
        taskdetail_retry.setText(Html.fromHtml(noNetworkText.replaceAll(retryText,retryHtml)));
        initWebView();
    }

    @OnClick(R.id.taskdetail_retry)
    public void reload() {
        // Repeats the status check and, on HTTP 200, loads the same url.
        if (webView != null) {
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
        // Page script reaches TaskDetailJsBridge as Control.
        webView.addJavascriptInterface(new TaskDetailActivity.TaskDetailJsBridge(this), "Control");
        loadUrlWithCheck(webView, url);
        webView.setFocusable(true);
        // Set before the page loads, because loading waits for onPostExecute on the main thread.
        webView.setWebViewClient(new TimeoutWebViewClient(this, timer, timeout, webView, handler));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; on the first page it finishes the activity. Either
        // way, and for every other key, it returns false.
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
     * Bridge exposed to page script as Control.
     */
    class TaskDetailJsBridge {
        Context context;

        public TaskDetailJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toSource(String str, String str1) {
            // 网页调用，暂不处理
        }
    }

    private void loadUrlWithCheck(final WebView view, final String url) {
        // With no URL there is nothing to check or load.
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

            // Background step: returns the response code of the address ServiceConfig.url gives
            // for url, or -1 if opening or reading throws. The connection is disconnected in
            // finally.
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
                // On the main thread, any code other than 200 (for example 404 or -1) shows the
                // retry text. A 200 shows the WebView and loads url.
                if (status != HttpURLConnection.HTTP_OK) {
                    taskdetail_retry.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    taskdetail_retry.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }
            }
        }.execute(url);
    }

}
