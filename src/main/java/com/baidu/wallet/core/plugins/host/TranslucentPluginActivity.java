/*
 * Plugin host that applies the EbpayThemeActivitTranslucent style before PluginActivity.onCreate
 * runs; resolveActivityClass picks it for theme value 1.
 */
package com.baidu.wallet.core.plugins.host;

import android.os.Bundle;

import com.baidu.wallet.core.utils.ResUtils;

public class TranslucentPluginActivity extends PluginActivity {
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ResUtils.getStyleId(this, "EbpayThemeActivitTranslucent"));
        super.onCreate(savedInstanceState);
    }
}
