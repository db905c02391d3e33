// Stand-in for the wallet SDK's host listener interface (com.baidu.wallet.api).
package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

public interface WalletListener {
    boolean isLogin();

    String getLoginToken();

    int getLoginType();

    void login(LoginCallback callback);

    Map getLoginData();

    void saveLoginData(Context context, Map map);

    void startPage(String url);

    void handlerWalletError(int errorCode);
}
