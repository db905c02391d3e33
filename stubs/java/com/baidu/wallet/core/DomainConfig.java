// Stand-in for the wallet SDK's domain settings: the pass (sign-in) site comes from the ebpay_pass_url setting.
package com.baidu.wallet.core;

import android.content.Context;

import com.baidu.wallet.core.utils.ResUtils;

public class DomainConfig {
    private static DomainConfig instance;

    private final String passUrl;

    private DomainConfig(Context context) {
        passUrl = ResUtils.getString(context, "ebpay_pass_url");
    }

    public static synchronized DomainConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DomainConfig(context);
        }
        return instance;
    }

    public String getPassUrl() {
        return passUrl;
    }
}
