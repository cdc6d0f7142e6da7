/*
 * Opens CreditActivity right away with navigation and title colours and a points exchange URL,
 * then closes itself. It also installs a callback object in CreditActivity whose handlers only
 * show dialogs or a toast with the values they receive.
 */
package com.alvatia.vrnew.ui.guessing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

public class ExchangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDuiBa();
	}

	/**
	 * Passes the colours and URL as intent extras, which CreditActivity reads under the keys
	 * "navColor", "titleColor" and "url".
	 */
	private void initDuiBa() {
		Intent i = new Intent();
		i.setClass(this, CreditActivity.class);
		i.putExtra("navColor", "#2ea7e0");
		i.putExtra("titleColor", "#ffffff");
		//积分兑换地址
		String url = "http://www.duiba.com.cn/autoLogin/autologin?timestamp=14762812870000&uid=not_login&credits=0&appKey=YOUR_APP_KEY&sign=YOUR_SIGN";
		i.putExtra("url", url);
		startActivity(i);
		finish();
		// A static field, so this listener replaces any set before and is shared by every
		// CreditActivity instance.
		CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
			@Override
			public void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
				new AlertDialog.Builder(webView.getContext()).setTitle("分享信息").setItems(new String[] {
						"标题：" + shareTitle,
						"副标题：" + shareSubtitle,
						"缩略图地址：" + shareThumbnail,
						"链接：" + shareUrl
				}, null).setNegativeButton("确定", null).show();
			}

			@Override
			public void onLoginClick(final WebView webView, String currentUrl) {
				// Both buttons have null listeners, so pressing either one only dismisses the
				// dialog.
				new AlertDialog.Builder(webView.getContext()).setTitle("跳转登录").setMessage("跳转到登录页面？").setPositiveButton("是", null).setNegativeButton("否", null).show();
			}

			@Override
			public void onCopyCode(final WebView webView, String code) {
				new AlertDialog.Builder(webView.getContext()).setTitle("复制券码").setMessage("已复制，券码为：" + code).setPositiveButton("是", null).setNegativeButton("否", null).show();
			}

			@Override
			public void onLocalRefresh(final WebView mWebView, String creditsStr) {
				Toast.makeText(getApplicationContext(), "触发本地刷新积分：" + creditsStr, Toast.LENGTH_SHORT).show();
			}
		};
	}

}
