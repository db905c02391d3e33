// Stand-in for the wallet SDK's sign-in callback (com.baidu.wallet.api).
package com.baidu.wallet.api;

public interface LoginCallback {
    void onSuccess(int loginType, String token);

    void onFail(int errorCode, String message);
}
