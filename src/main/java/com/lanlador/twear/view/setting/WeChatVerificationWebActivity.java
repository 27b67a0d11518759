/*
 * Opens the page given in the "url" extra in a WebView with JavaScript and DOM storage turned on.
 * Before loading, it appends the optional uuid and ccd extras as query parameters and applies the
 * optional "ua" user agent. Without a url, the activity simply closes.
 */
package com.lanlador.twear.view.setting;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * The slider check WeChat asks for on a new login: the relay's page, opened with the user agent
 * SyncWeChat gives. uuid and ccd, when set, go to the page as query parameters.
 */
public class WeChatVerificationWebActivity extends BaseActionActivity {
    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wechat_verification_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_wechat_verification));
        webView = (WebView) findViewById(R.id.wv_verification);
        Bundle extras = getIntent().getExtras();
        // finish() does not end this method, so the return is needed to skip the setup below.
        if (extras == null || TextUtils.isEmpty(extras.getString("url"))) {
            finish();
            return;
        }
        Uri.Builder url = Uri.parse(extras.getString("url")).buildUpon();
        // Empty or absent values are skipped. For example, url "page" with uuid "a" and no ccd
        // loads "page?uuid=a".
        for (String key : new String[]{"uuid", "ccd"}) {
            if (!TextUtils.isEmpty(extras.getString(key))) url.appendQueryParameter(key, extras.getString(key));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(extras.getString("ua"))) webView.getSettings().setUserAgentString(extras.getString("ua"));
        // A plain WebViewClient keeps links the page opens inside this WebView instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url.build().toString());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        // webView is still null if the activity is destroyed before initVariables ran.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
