/*
 * Full-screen page viewer whose only content is a WebView.
 */
package com.tencent.qqxl2.sy4399;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opened by QQXLHDNativeLib.OpenWebView: shows the page named by the KEY_WEBVIEW_URL extra.
 */
public class WebViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Setting a plain WebViewClient keeps link clicks inside this WebView instead of passing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("KEY_WEBVIEW_URL"));
	}
}
