// Stand-in for the wallet SDK's plugin manager (plain stand-in: components are classes of this app, made by name and kept until released).
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static PluginManager instance;

    private final Context context;

    private final Map<String, LoadedPlugin> plugins = new HashMap<String, LoadedPlugin>();

    private final Map<String, Object> components = new HashMap<String, Object>();

    private PluginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    public synchronized void loadPlugin(boolean reload, Context context, String packageName) {
        if (reload || !plugins.containsKey(packageName)) {
            plugins.put(packageName, new LoadedPlugin(context.getApplicationContext()));
        }
    }

    public synchronized LoadedPlugin getLoadedPlugin(String packageName) {
        return plugins.get(packageName);
    }

    public synchronized Object getComponent(String packageName, String componentName) {
        String name = packageName + "." + componentName;
        Object component = components.get(name);
        if (component == null) {
            try {
                component = Class.forName(name, true, context.getClassLoader()).newInstance();
                components.put(name, component);
            } catch (Exception e) {
                LogUtil.logError("PluginManager", "no component " + name, e);
            }
        }
        return component;
    }

    public synchronized void releaseComponent(String packageName, String componentName) {
        components.remove(packageName + "." + componentName);
    }
}
