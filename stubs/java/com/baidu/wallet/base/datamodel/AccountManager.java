// Stand-in for the wallet SDK's account manager (sign-in state; plain stand-in).
package com.baidu.wallet.base.datamodel;

import android.content.Context;

public class AccountManager {
    private static AccountManager instance;

    private final Context context;

    private LoginInfo loginInfo;

    public class LoginInfo {
        public final int loginType;

        public final String bduss;

        public LoginInfo(int loginType, String bduss) {
            this.loginType = loginType;
            this.bduss = bduss;
        }
    }

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public static AccountManager getInstance(Context context, LoginInfo info) {
        AccountManager manager = getInstance(context);
        manager.setLoginInfo(info);
        return manager;
    }

    public void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    /** Forgets the signed-in account and its stored cookie. */
    public void logout() {
        loginInfo = null;
        context.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit().putString("bduss_cookie", "").commit();
    }
}
