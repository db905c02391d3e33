/*
 * Connects the wallet's WalletListener hooks to local login storage and screens. isLogin reads an
 * encrypted cookie from the "cookie" preferences, decrypts it and caches a LoginInfo.
 * getLoginToken, getLoginType and saveLoginData read that cached object, so their results depend
 * on the last isLogin, login or error call. login clears the account, stores the callback in a
 * static field on LoginActivity and starts that activity, and the activity's back handler later
 * reports through that field. startPage opens WebViewActivity on a given URL.
 */
package com.baidu.paysdk.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.android.pay.SafePay;
import com.baidu.paysdk.paystate.PayManager;
import com.baidu.paysdk.ui.WebViewActivity;
import com.baidu.wallet.api.LoginCallback;
import com.baidu.wallet.api.WalletListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.Map;

public class LoginManager implements WalletListener {
    
    Context  context;

    /**
     * Cached result of the last isLogin call; login and handlerWalletError reset it to null.
     */
    private AccountManager.LoginInfo loginInfo = null;

    private SafePay        safePay;

     private WebView webView;

    public LoginManager(Context context){
        this.context = context;
        safePay = SafePay.getInstance();
    }

    @Override
    public boolean isLogin() {
        // The stored value is encrypted, so it is run through localDecrypt before use; an empty or
        // missing entry leaves the user logged out.
        SharedPreferences sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        String cookie = sp.getString("bduss_cookie", "");
        // Reset on every call so that a cookie removed since the last check turns the result to
        // false.
        loginInfo = null;
        if (!TextUtils.isEmpty(cookie)) {
            cookie = safePay.localDecrypt(cookie);
            // The decrypted cookie becomes the token, and the login type is always 0 on this path.
            loginInfo = AccountManager.getInstance(context).new LoginInfo(0, cookie);
            // Flags the shared PayManager that the session came from a saved account; this method
            // sets it only to true.
            PayManager.getInstance().setFromAccount(true);
        }
        return loginInfo == null ? false : true;
    }

    @Override
    public String getLoginToken() {
        return loginInfo != null ? loginInfo.bduss : "";
    }

    @Override
    public int getLoginType() {
        return loginInfo != null ? loginInfo.loginType : -1;
    }

    @Override
    public void login(final LoginCallback callback) {
        AccountManager.getInstance(context).logout();
        loginInfo = null;
        // Static hand-off: LoginActivity and BackClickListener report the outcome through this
        // field, so a second login call replaces the first callback.
        LoginActivity.callback = callback;
        Intent intent = new Intent(context, LoginActivity.class);
        // Needed because the stored context may not be an Activity, and starting an activity from
        // such a context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Map getLoginData() {
        // Returns every entry that saveLoginData writes to the "login" preferences, or an empty
        // map if nothing was saved.
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return sp.getAll();

    }

    @Override
    public void saveLoginData(Context context, Map map) {
        // Writes from the cached loginInfo, so it relies on a prior isLogin having found a cookie;
        // uid and user name are stored as empty strings.
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pass_uid", "");
        editor.putString("pass_user_name", "");
        editor.putString("pass_bduss", loginInfo.bduss);
        editor.putString("loginType", String.valueOf(loginInfo.loginType));
        // commit writes synchronously, so getLoginData called right after sees the new values.
        editor.commit();

    }

    @Override
    public void startPage(final String url) {
        LogUtil.d("Demo. startPage. url = " + url);
        // Shows the URL as a toast before opening it in WebViewActivity under the "jump_url"
        // extra.
        GlobalUtils.toast(context, url);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("jump_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void handlerWalletError(int errorCode) {
        LogUtil.i("handlerWalletError=" + errorCode);
        LogUtil.traceStack();
        // Only error code 5003 clears the account and the cached login; every other code is just
        // logged with a stack trace.
        if (errorCode == 5003) {
            AccountManager.getInstance(context).logout();
            loginInfo = null;
        }

    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webview) {
        this.webView = webview;
    }

}
