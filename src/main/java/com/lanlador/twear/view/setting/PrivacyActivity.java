/*
 * Shows the privacy statement as a text block taken from string resources, together with a WebView
 * that loads the privacy page from an address passed through HttpService.resolve. Views are looked
 * up with findViewById in initVariables, so they are available only after the layout from initView
 * is set.
 */
package com.lanlador.twear.view.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseActionActivity;

public class PrivacyActivity extends BaseActionActivity {
	private TextView privacyInformation;
	private ScrollView scrollInformation;
	private WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_privacy);

		ButterKnife.bind(this);
	}

	@Override
	protected void initVariables() {
		// Sets the status bar to a fixed blue (#2196f3) for this screen.
		setStatusBarColor(Color.parseColor("#2196f3"));
		setTitleBar(getString(R.string.hint_privacy));

		privacyInformation = (TextView) findViewById(R.id.privacy_information);
		scrollInformation = (ScrollView) findViewById(R.id.scroll_information);

		privacyInformation.setText(getString(R.string.hint_privacy_content));

		myWebView = (WebView) findViewById(R.id.webview_privacy);
		// With OUTSIDE_OVERLAY, the scroll bars are drawn over the page at the view's edge and
		// take no layout space.
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		myWebView.getSettings().setSupportMultipleWindows(true);
		myWebView.loadUrl(HttpService.resolve("http://vendor.example/privacy/cn/app_privacy.html"));
	}

	@Override
	protected void initListener() {
	}
}
