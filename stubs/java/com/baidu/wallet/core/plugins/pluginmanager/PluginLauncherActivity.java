// Stand-in for the wallet SDK's plugin launcher: opens the host named by the extras (service handler, themed or translucent screen) and closes.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.wallet.core.plugins.dialogs.PluginServiceHandler;
import com.baidu.wallet.core.plugins.host.PluginProxyService;
import com.baidu.wallet.core.plugins.host.ThemedPluginActivity;
import com.baidu.wallet.core.plugins.host.TranslucentPluginActivity;

public class PluginLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = new Intent(getIntent());
        String name = target.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME") + "."
                + target.getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME");
        if (isServiceHandler(name)) {
            target.setClass(this, PluginProxyService.class);
            startService(target);
        } else {
            target.setClass(this, target.getIntExtra("key_activity_theme", 0) == 1
                    ? TranslucentPluginActivity.class : ThemedPluginActivity.class);
            if (target.getBooleanExtra("com.baidu.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", false)) {
                target.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            startActivity(target);
        }
        finish();
    }

    private boolean isServiceHandler(String name) {
        try {
            return PluginServiceHandler.class.isAssignableFrom(Class.forName(name, false, getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
