// Stand-in for the wallet SDK's loaded plugin (plain stand-in: plugins are classes of this app, so they share its files).
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class LoadedPlugin {
    private final Context context;

    LoadedPlugin(Context context) {
        this.context = context;
    }

    public AssetManager getAssets() {
        return context.getAssets();
    }

    public ClassLoader getClassLoader() {
        return context.getClassLoader();
    }

    public Resources getResources() {
        return context.getResources();
    }

    public Resources.Theme getTheme(Resources.Theme base) {
        return base;
    }
}
