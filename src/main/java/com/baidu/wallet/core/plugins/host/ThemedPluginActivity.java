/*
 * Plugin host that applies the EbpayThemeActivit style before PluginActivity.onCreate runs;
 * resolveActivityClass picks it for any theme value except 1.
 */
package com.baidu.wallet.core.plugins.host;

import android.os.Bundle;

import com.baidu.wallet.core.utils.ResUtils;

public class ThemedPluginActivity extends PluginActivity {
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ResUtils.getStyleId(getActivity(), "EbpayThemeActivit"));
        super.onCreate(savedInstanceState);
    }
}
