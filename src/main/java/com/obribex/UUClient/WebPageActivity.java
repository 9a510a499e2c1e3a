/*
 * Opens the url extra in a WebView with JavaScript enabled, under the title extra; the back button
 * closes the page.
 */
package com.obribex.UUClient;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obribex.UUClient.base.BaseActivity;

/**
 * 网页展示，extras: url, title
 */
public class WebPageActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;
	private WebView webView;

	private String url;
	private String title;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_webpage);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("url");
			title = bundle.getString("title");
		}
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		// A missing title leaves the title bar empty rather than showing a default.
		titleView.setText(title == null ? "" : title);
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		// A null or empty url loads nothing, leaving the page blank.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		}
	}
}
