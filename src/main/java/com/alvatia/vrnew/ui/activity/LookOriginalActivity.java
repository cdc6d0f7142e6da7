/*
 * Opens the page whose address comes in the "url" extra in a JavaScript-enabled WebView, but only
 * after a background request confirms the address answers with HTTP 200. A failed check, or a
 * message with what 1 on retryHandler, hides the WebView and shows the retry label. Tapping the
 * label shows a loading dialog and runs the check again. Back first walks the WebView history,
 * then closes the screen.
 */
package com.alvatia.vrnew.ui.activity;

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
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.TimeoutWebViewClient;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class LookOriginalActivity extends BaseActivity {
	@Bind(R.id.lookoriginal_webview)
	WebView webView;
	/**
	 * Created only by reload and dismissed when the check finishes; during the first load from
	 * initWebView it is still null.
	 */
	LoadingDialog loadingDialog;
	String url;
	@Bind(R.id.lookoriginal_retry)
	TextView lookoriginal_retry;

	private Timer timer;

	/**
	 * The retry word, its colored HTML form, and the no-network message that contains the word.
	 */
	String retryText = "重试", retryHtml = "<font color='#2ea7e0'>重试</font>", noNetworkText = "暂无网络，请点击重试";

	@OnClick(R.id.lookoriginal_back)
	public void back() {
		finish();
	}

	@OnClick(R.id.lookoriginal_retry)
	public void reload() {
		// reload does nothing without a WebView and a url.
		if (webView != null & !TextUtils.isEmpty(url)) {
			loadingDialog = new LoadingDialog(LookOriginalActivity.this);
			loadingDialog.setMessage("请稍后...");
			loadingDialog.show();
			checkUrlThenLoad(webView, url);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_look_original);
		url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			// replaceAll swaps the retry word inside the message for the colored font tag, and
			// Html.fromHtml renders it so that only that word is colored.
			lookoriginal_retry.setText(Html.fromHtml(noNetworkText.replaceAll(retryText, retryHtml)));
			initWebView();
		} else {
			// An empty or missing url closes the screen with an invalid-address toast.
			finish();
			ToastUtils.show("地址无效！");
		}
	}

	private void initWebView() {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setDomStorageEnabled(true);
		setting.setAllowFileAccess(true);// 允许访问文件
		setting.setBuiltInZoomControls(false);
		// JsBridge is reachable from page scripts as the global object "Control".
		webView.addJavascriptInterface(new JsBridge(this), "Control");
		checkUrlThenLoad(webView, url);
		// 取得焦点
		webView.setFocusable(true);

		// The client receives this activity, the timer field, the 5000 ms timeout, the WebView and
		// retryHandler.
		webView.setWebViewClient(new TimeoutWebViewClient(LookOriginalActivity.this, timer, timeoutMillis, webView, retryHandler));

	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread and can
	 * touch views. Only what == 1 is acted on.
	 */
	private Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				lookoriginal_retry.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Field initializers run when the activity is constructed, so this value is already set when
	 * initWebView reads it.
	 */
	private long timeoutMillis = 5000;


	class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void toSource(String id, String title) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With history, the key goes back one page and is consumed. Otherwise the screen
			// finishes and false is returned.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else
				finish();
		}
		return false;
	}

	// Checks the HTTP status of the page in the background before loading it
	private void checkUrlThenLoad(final WebView view, final String urlString) {
		// A null or empty address starts no check and changes no view.
		if (urlString != null && !urlString.equals("")) {
			new AsyncTask<String, Integer, Integer>() {
				@Override
				protected Integer doInBackground(String... arg0) {
					// The result stays -1 when opening or reading the connection throws, and the
					// caller treats that as a failure.
					int statusCode = -1;
					HttpURLConnection connection = null;
					try {
						// The check goes to the address ServiceConfig.url returns for the string,
						// while a passing check loads urlString as given.
						URL url = new URL(com.alvatia.vrnew.net.ServiceConfig.url(arg0[0]));
						connection = (HttpURLConnection) url.openConnection();
						statusCode = connection.getResponseCode();
					} catch (Exception e) {
					} finally {
						if (connection != null)
							connection.disconnect();
					}
					return statusCode;
				}

				@Override
				protected void onPostExecute(Integer statusCode) {
					onStatusCode(statusCode);
				}

				protected void onStatusCode(Integer statusCode) {
					// Any code other than 200 counts as a failure, for example 404 or the -1 from
					// an exception. In that case the retry label is shown and the page is hidden.
					if (statusCode != HttpURLConnection.HTTP_OK) {
						lookoriginal_retry.setVisibility(View.VISIBLE);
						view.setVisibility(View.GONE);
						ToastUtils.show("请重试");
					} else {
						lookoriginal_retry.setVisibility(View.GONE);
						view.setVisibility(View.VISIBLE);
						view.loadUrl(urlString);
					}
					// The dialog is dismissed on both outcomes; it is null on the first load.
					if (loadingDialog != null)
						loadingDialog.dismiss();
				}

			}.execute(urlString);
		}
	}
}
