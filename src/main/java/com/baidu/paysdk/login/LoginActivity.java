/*
 * Shows a web login or registration page in a WebView and watches each navigation for the return
 * address, at which point it pulls the BDUSS value out of the cookies, stores it encrypted in
 * preferences, hands it to AccountManager, reports it through the static callback and finishes.
 * buildUrl assembles the page address from the pass domain. onPageStarted both switches the
 * title-bar button between "register" and "login" and detects the return. The back key walks the
 * page history before giving up with a failure. Whoever starts this screen sets callback first;
 * nothing here clears it.
 */
package com.baidu.paysdk.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.android.pay.SafePay;
import com.baidu.paysdk.paystate.PayManager;
import com.baidu.wallet.api.LoginCallback;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.DomainConfig;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    // 0 means the login page and 1 the registration page; it is saved under "type" and read back
    // in onCreate so a recreated screen reloads the same page.
    private int          loginType = 0;

    // Both cached URLs are built on the first switch to that page and reused afterwards.
    private String       loginUrl;

    private String       regUrl;

    // Used only to encrypt the cookie value before it is written to preferences.
    private SafePay      safePay;

    private Button       switchButton;

    private TextView     titleView;

    WebView              webView;

    // Static, so every instance reports to the same listener: onSuccess(0, value) after login,
    // onFail(-1, null) when the user backs out.
    public static LoginCallback callback;

    // Both path segments are also used by onPageStarted to recognise which page is showing.
    private String       regPath   = "reg";

    private String       loginPath = "login";

    // Besides returning the address, this records the type in loginType, which onSaveInstanceState
    // persists. A type other than 0 or 1 appends no path and gives the pass root with the same
    // query. The "u" parameter is the return address that isLoginReturnUrl later detects, so the
    // two must agree on scheme and host. appendQueryParameter encodes values, so it comes out as
    // u=http%3A%2F%2Fwww.baidu.com.
    private String buildUrl(int type) {
        loginType = type;

        Uri.Builder builder = Uri.parse(DomainConfig.getInstance(this).getPassUrl()).buildUpon();
        if (loginType == 0) {
            builder.appendPath(loginPath);
        } else if (loginType == 1) {
            builder.appendPath(regPath);
        }

        builder.appendQueryParameter("tpl", "bp");
        builder.appendQueryParameter("adapter", "3");
        builder.appendQueryParameter("u", "http://www.baidu.com");
        builder.appendQueryParameter("smsLoginLink", "1");
        return builder.toString();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for both the down and the up event, but only the down event acts, so
        // one press goes back exactly one page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Leaving with no history left counts as an abandoned login.
                    if (callback != null) {
                        callback.onFail(-1, null);
                    }
                    this.finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The tag holds the page currently shown (set in onCreate and kept current by
        // onPageStarted), so tag 0 on the login page leads to the registration page and the
        // reverse.
        if (v == switchButton) {
            // The cast needs an Integer tag; setTag(1) and setTag(0) autobox to one.
            int type = ((Integer) v.getTag()).intValue();
            if (type == 0) {
                v.setTag(1);
                if (TextUtils.isEmpty(regUrl)) {
                    regUrl = buildUrl(1);
                }
                webView.loadUrl(regUrl);
            } else if (type == 1) {
                v.setTag(0);
                if (TextUtils.isEmpty(loginUrl)) {
                    loginUrl = buildUrl(0);
                }
                webView.loadUrl(loginUrl);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("LoginActivity onCreate()");
        // Restoring the type before the page loads makes the recreated screen open the same page.
        if (savedInstanceState != null) {
            loginType = savedInstanceState.getInt("type");
        }

        safePay = SafePay.getInstance();

        setContentView(ResUtils.layout(this, "ebpay_layout_login"));

        findViewById(ResUtils.id(this, "title_back")).setOnClickListener(
                new BackClickListener(this));

        switchButton = (Button) (findViewById(ResUtils.id(this, "btn_Login_or_reg")));
        switchButton.setText(ResUtils.string(this, "ebpay_reg"));

        titleView = (TextView) (findViewById(ResUtils.id(this, "ebpay_title_text")));
        titleView.setText(ResUtils.string(this, "ebpay_account_login"));

        loadingMessage = getResources().getString(ResUtils.string(this, "wallet_base_loading"));

        // The button stays hidden until onPageStarted recognises a login or registration page.
        switchButton.setTag(loginType);
        switchButton.setOnClickListener(this);
        switchButton.setVisibility(View.GONE);

        findViewById(ResUtils.id(this, "title_bar_right_img")).setVisibility(View.GONE);

        webView = (WebView) findViewById(ResUtils.id(this, "cust_webview"));
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new LoginWebViewClient());
        webView.setWebChromeClient(new LoginChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With false only the in-memory cache is cleared; disk files are kept.
        webView.clearCache(false);
        webView.setDownloadListener(new LoginDownloadListener());
        webView.loadUrl(buildUrl(loginType));

        // removeJavascriptInterface exists only from API 11, hence the version check; the bridge
        // name removed is one older WebViews add on their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // loginType is updated only when buildUrl runs.
        outState.putInt("type", loginType);
    }

    private class LoginChromeClient extends WebChromeClient {

        private static final int MAX_PROGRESS = 60;

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are ignored here; onPageFinished supplies a fallback title instead.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Custom WebViewClient, Override the method to intercept the redirect URL
     * 
     */
    private class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("onProgressChanged");
            // Pages without a title get the default wallet title once they finish; dialog id 0 is
            // dismissed on every finished page.
            if (TextUtils.isEmpty(view.getTitle())) {
                titleView.setText(ResUtils.string(LoginActivity.this, "ebpay_bd_wallet"));
            }
            GlobalUtils.safeDismissDialog(LoginActivity.this, 0);

            LogUtil.i(TAG, "onPageFinished():" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Two builders are needed because appendPath changes the builder: appending both
            // segments to one would give ".../login/reg" for the second URL.
            Uri.Builder loginBuilder = Uri.parse(DomainConfig.getInstance(LoginActivity.this).getPassUrl()).buildUpon();
            Uri.Builder regBuilder = Uri.parse(DomainConfig.getInstance(LoginActivity.this).getPassUrl()).buildUpon();

            String loginPageUrl = loginBuilder.appendPath(loginPath).toString();
            String regPageUrl = regBuilder.appendPath(regPath).toString();
            // A prefix match, so the same page with a query string still counts. The tag is set to
            // the page now shown, so a click on the button goes to the other page.
            if (url.startsWith(loginPageUrl)) {
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setText(ResUtils.string(LoginActivity.this, "ebpay_reg"));
                switchButton.setTag(0);
            } else if (url.startsWith(regPageUrl)) {
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setText(ResUtils.string(LoginActivity.this, "ebpay_login"));
                switchButton.setTag(1);
            } else {
                switchButton.setVisibility(View.GONE);
            }

            // The return address is caught as it starts loading, before it is displayed.
            if (isLoginReturnUrl(url)) {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(url);
                if (!TextUtils.isEmpty(cookie)) {
                    // Example: the cookie "a=1; BDUSS=xyz; b=2" splits into "a=1", " BDUSS=xyz", "
                    // b=2". The trimmed second part matches; indexOf on the untrimmed part skips
                    // the leading space, and substring yields "xyz".
                    String[] arr = cookie.split(";");
                    for (String value : arr) {
                        if (!TextUtils.isEmpty(value)) {
                            if (value.trim().startsWith("BDUSS=")) {
                                int index = value
                                        .indexOf("BDUSS=");
                                String bduss = value.substring(index + "BDUSS=".length());
                                // Stored under "bduss_cookie" in the private "cookie" file; commit
                                // writes before returning.
                                SharedPreferences sp = getSharedPreferences(
                                        "cookie",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString(
                                        "bduss_cookie",
                                        safePay.localEncrypt(bduss));
                                editor.commit();

                                // 设置全局变量
                                PayManager.getInstance().setFromAccount(true);
                                // Lets a caller that used startActivityForResult see the success.
                                setResult(Activity.RESULT_OK);
                                // Both branches store the same LoginInfo; they differ only in
                                // whether the callback is told. The callback gets the value
                                // trimmed, while preferences and LoginInfo get it as cut from the
                                // cookie.
                                if (callback != null) {
                                    AccountManager.LoginInfo  loginInfo = AccountManager.getInstance(
                                            LoginActivity.this).new LoginInfo(0, bduss);
                                    if (loginInfo != null) {
                                        AccountManager.getInstance(LoginActivity.this, loginInfo)
                                                .setLoginInfo(loginInfo);
                                    }
                                    callback.onSuccess(0, bduss.trim());
                                } else {
                                    AccountManager.LoginInfo loginInfo = AccountManager.getInstance(
                                            LoginActivity.this).new LoginInfo(0, bduss);
                                    if (loginInfo != null) {
                                        AccountManager.getInstance(LoginActivity.this, loginInfo)
                                                .setLoginInfo(loginInfo);
                                    }
                                }
                                finish();

                            }
                        }
                    }
                }
            }
            // The superclass call still runs after finish, and for every URL.
            super.onPageStarted(view, url, favicon);
        }

        private boolean isLoginReturnUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            return "http".equals(uri.getScheme()) && "www.baidu.com".equalsIgnoreCase(uri.getHost());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            LogUtil.d("onReceivedSslError");
            // The dialog is dismissed first so nothing keeps spinning, then the load is aborted on
            // any SSL error.
            GlobalUtils.safeDismissDialog(LoginActivity.this, 0);
            handler.cancel();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only sms: links are handled here; returning false lets every other URL load in this
            // WebView.
            boolean ret = false;

            if (!TextUtils.isEmpty(url) && url.startsWith("sms:")) {
                // Example: "sms:123" becomes "smsto:123". replace removes every "sms:" in the
                // string, not only the prefix.
                Uri uri = Uri.parse("smsto:"
                        + url.replace("sms:", ""));
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    // No app here sends SMS; the link stays consumed and the page stays open.
                }
                // The link counts as handled even when no app could take it, so the WebView never
                // tries to load an sms: URL.
                ret = true;
            }

            return ret;
        }
    }

    private class LoginDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            // The WebView does not download anything itself; the URL is handed to whatever app
            // views it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
