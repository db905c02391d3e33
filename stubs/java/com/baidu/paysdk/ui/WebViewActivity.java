// Stand-in for the pay SDK's web page screen: shows the "jump_url" extra in a WebView.
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
