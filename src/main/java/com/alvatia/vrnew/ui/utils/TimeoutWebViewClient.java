/*
 * Stops a WebView load and sends MSG_TIMEOUT to the handler when a page is still below 100%
 * progress after timeout milliseconds, or when onReceivedError fires. Each onPageStarted cancels
 * whatever timer the field holds and starts a new one-shot Timer. onPageFinished and
 * onReceivedError cancel it, so only a load that neither finishes nor fails reaches the progress
 * check. The field is swapped under the instance lock because the timer task runs on the Timer's
 * own thread.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带超时的 WebViewClient：页面开始加载后计时，超过 timeout 毫秒还没加载完，或主页面加载出错，
 * 就停止加载并给 handler 发消息 1（调用方收到后显示“重试”、隐藏 WebView）。
 */
public class TimeoutWebViewClient extends WebViewClient {

    /** 超时或出错时发给 handler 的消息 */
    public static final int MSG_TIMEOUT = 1;

    private final Activity activity;
    private Timer timer;
    private final long timeout;
    private final WebView webView;
    private final Handler handler;

    /**
     * @param timer   计时用的 Timer，为 null 时自己建
     * @param timeout 超时毫秒数
     */
    public TimeoutWebViewClient(Activity activity, Timer timer, long timeout, WebView webView, Handler handler) {
        this.activity = activity;
        this.timer = timer;
        this.timeout = timeout;
        this.webView = webView;
        this.handler = handler;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // This also cancels a timer passed to the constructor; a fresh Timer is made for every
        // page.
        cancelTimer();
        final Timer pageTimer = new Timer();
        synchronized (this) {
            timer = pageTimer;
        }
        pageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, so the progress check and stopLoading are posted
                // to the UI thread, where the WebView must be used.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.getProgress() < 100) {
                            webView.stopLoading();
                            notifyFailure();
                        }
                    }
                });
                // Ends this Timer's thread after its single task has run.
                pageTimer.cancel();
            }
        }, timeout);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        cancelTimer();
    }

    /**
     * 主页面加载出错（6.0 起系统只对主页面的错误调用这个方法）。
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        cancelTimer();
        notifyFailure();
    }

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void notifyFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        }
    }
}
