package com.evnevia.courselive.ui.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;

/**
 * Shows a web page inside the app. Extras: "fileName" (title) and "fileUrl" (page to load).
 */
public class WebViewActivity extends BaseActivity {

    private TextView tvCommonToolbarWhiteCenter;
    private WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter = findViewById(R.id.tv_common_toolbar_white_center);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.rl_common_toolbar_white_left).setOnClickListener(v -> finish());

        tvCommonToolbarWhiteCenter.setText(getIntent().getStringExtra("fileName"));
        // Links inside the page open in this WebView, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("fileUrl"));
    }
}
