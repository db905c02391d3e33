// Stand-in for the wallet SDK's default request interceptor (asks for UTF-8 replies).
package com.baidu.wallet.core.restnet.interceptor;

import java.net.HttpURLConnection;

public class DefaultRequestInterceptor {
    public void intercept(HttpURLConnection connection) {
        connection.setRequestProperty("Accept-Charset", "UTF-8");
    }
}
