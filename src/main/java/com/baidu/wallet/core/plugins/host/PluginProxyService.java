/*
 * IntentService that stands in for a plugin service. Each intent names a plugin component and
 * package in extras; the matching PluginServiceHandler is obtained, attached to this service and
 * given the intent on the worker thread. Load flag 2 instantiates the class by reflection, and any
 * other flag asks PluginManager. The handler, names and flag are fields overwritten per intent, so
 * onBind forwards to whatever handler the last handled intent left.
 */
package com.baidu.wallet.core.plugins.host;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.wallet.core.plugins.dialogs.PluginServiceHandler;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManager;

public class PluginProxyService extends IntentService {
    private static final String TAG = PluginProxyService.class.getSimpleName();
    private String componentName;
    private int loadFlag = 0;
    private String packageName;
    private PluginServiceHandler pluginHandler;

    public PluginProxyService() {
        // Worker thread name passed to IntentService.
        this("WalletProxyIntentService");
    }

    public PluginProxyService(String name) {
        super(name);
    }

    /**
     * Load flag 2 path. On failure, or if the class is not a PluginServiceHandler, pluginHandler
     * is left null.
     */
    private void createPluginInstance() {
        // Cleared first, so a failed load does not leave the previous intent's handler in place.
        this.pluginHandler = null;
        try {
            Class c = Class.forName(this.packageName + "." + this.componentName);
            if (c != null) {
                Object newInstance = c.newInstance();
                if (newInstance instanceof PluginServiceHandler) {
                    this.pluginHandler = (PluginServiceHandler) newInstance;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void loadPluginFromManager() {
        // A null result also replaces any earlier handler, and the intent is then ignored.
        this.pluginHandler = (PluginServiceHandler) PluginManager.getInstance(getApplicationContext()).getComponent(this.packageName, this.componentName);
    }

    public Service getService() {
        return this;
    }

    public IBinder onBind(Intent intent) {
        // Before any intent has bound a handler, IntentService's default binding is used.
        if (this.pluginHandler != null) {
            return this.pluginHandler.onBind(intent);
        }
        return super.onBind(intent);
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            this.componentName = intent.getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME");
            this.packageName = intent.getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME");
            this.loadFlag = intent.getIntExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0);
            // The default flag of 0 takes the PluginManager path.
            if (this.loadFlag != 2) {
                loadPluginFromManager();
            } else {
                createPluginInstance();
            }
            if (this.pluginHandler != null) {
                // attachService comes first, so the plugin already holds this service when it
                // processes the intent.
                this.pluginHandler.attachService(this);
                this.pluginHandler.onHandleIntent(intent);
            }
        }
    }
}
