/*
 * Runs a plugin component inside a real host activity. onCreate reads the component name, package
 * and load flag from intent extras. The component is then bound either by reflection (flag 2) or
 * through PluginManager, in onCreate or in onAttachedToWindow depending on saved state and device.
 * Once bound, lifecycle, input, dialog and result callbacks are forwarded to pluginHandler, and
 * assets, resources, theme and class loading come from the LoadedPlugin. Activity starts the
 * system cannot resolve, and services not found running, are retried through a host activity that
 * carries the target's class and package as extras.
 */
package com.baidu.wallet.core.plugins.host;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.plugins.dialogs.ActivityAwarePlugin;
import com.baidu.wallet.core.plugins.dialogs.PluginDialogHandler;
import com.baidu.wallet.core.plugins.pluginmanager.LoadedPlugin;
import com.baidu.wallet.core.plugins.pluginmanager.PluginLauncherActivity;
import com.baidu.wallet.core.plugins.pluginmanager.PluginManager;
import com.baidu.wallet.core.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.List;

public abstract class PluginActivity extends BaseActivity {
    /**
     * Parameter types of the view constructor PluginViewFactory looks up, the same (Context,
     * AttributeSet) form that XML inflation uses.
     */
    static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    private static final String TAG = PluginActivity.class.getSimpleName();
    /**
     * Simple class name from the COMPONENT_NAME extra; if it is empty or missing, onCreate
     * finishes at once.
     */
    private String componentName;
    /**
     * Comes from the PLUGIN_LOAD_FLAG extra and is 0 when absent; 2 selects direct reflective
     * instantiation, and every other value goes through PluginManager.
     */
    private int loadFlag = 0;
    /**
     * Set only by attachPlugin; while it is null, assets, resources, theme and class loader come
     * from the host.
     */
    private LoadedPlugin loadedPlugin = null;
    private String packageName;
    /**
     * Package-private so PluginLoadRunnable can reach it; null until a component is bound, and
     * every forwarder here checks for that.
     */
    PluginDialogHandler pluginHandler;
    /**
     * Kept so the plugin's deferred onCreate and its replayed onRestoreInstanceState receive the
     * host's bundle.
     */
    Bundle savedState = null;

    /**
     * Value 1 picks the translucent host; 0 (the default when absent) and any other value pick the
     * themed one.
     */
    private Class resolveActivityClass(int themeId) {
        return themeId == 1 ? TranslucentPluginActivity.class : ThemedPluginActivity.class;
    }

    /**
     * Binds the PluginManager component to this activity. With sdk11 set, it installs the plugin
     * view factory and runs the plugin's onCreate. replayLifecycle also replays onStart,
     * onRestoreInstanceState and onResume.
     */
    private void attachPlugin(boolean sdk11, boolean replayLifecycle) {
        // A null component skips everything below, leaving loadedPlugin unset and the host on its
        // own resources.
        this.pluginHandler = (PluginDialogHandler) PluginManager.getInstance(getApplicationContext()).getComponent(this.packageName, this.componentName);
        if (this != null && this.pluginHandler != null) {
            if (this.pluginHandler instanceof ActivityAwarePlugin) {
                ((ActivityAwarePlugin) this.pluginHandler).setPluginActivity(this);
            }
            this.pluginHandler.attachActivity(this);
            // From here on, the resource and class-loader overrides serve the plugin.
            this.loadedPlugin = PluginManager.getInstance(getApplicationContext()).getLoadedPlugin(this.packageName);
            if (sdk11) {
                // Clear the inflater's factory flag so the plugin view factory can be installed
                try {
                    // LayoutInflater accepts setFactory only once. Clearing mFactorySet lets the
                    // plugin factory replace one already set. If the field can't be reset, the
                    // factory is still set on an inflater that has none yet, and the plugin's
                    // onCreate still runs.
                    Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
                    field.setAccessible(true);
                    field.setBoolean(getLayoutInflater(), false);
                } catch (Exception e) {
                }
                // Installed before the plugin's onCreate runs, so its first setContentView already
                // inflates through this factory.
                getLayoutInflater().setFactory(new PluginViewFactory(this));
                // Both callers run on the UI thread, where runOnUiThread executes the runnable at
                // once instead of queueing it.
                runOnUiThread(new PluginLoadRunnable(this, replayLifecycle));
            }
        }
    }

    private void startHostActivity(Intent ti, int requestCode) {
        ti.setClass(this, PluginLauncherActivity.class);
        // Request code -1 marks a plain start; any other value tells the launcher that a result is
        // expected.
        if (requestCode == -1) {
            ti.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", false);
        } else {
            ti.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", true);
        }
        // Calls the superclass directly, so this class's own startActivityForResult and its
        // fallback are not entered again.
        super.startActivityForResult(ti, requestCode);
    }

    private boolean isSamsungModel() {
        // True only when the model has one of the three prefixes and the manufacturer string
        // matches exactly, case included.
        return (Build.MODEL.startsWith("SM-N") || Build.MODEL.startsWith("GT-I9") || Build.MODEL.startsWith("SM-G")) && Build.MANUFACTURER.equals("samsung");
    }

    private void loadPluginInstance() {
        try {
            // Joins package and simple name: for example, package a.b and component Pay load class
            // a.b.Pay.
            Class c = Class.forName(this.packageName + "." + this.componentName);
            if (c != null) {
                Object newInstance = c.newInstance();
                // An instance of another type is dropped silently, leaving pluginHandler null and
                // the activity open.
                if (newInstance instanceof PluginDialogHandler) {
                    this.pluginHandler = (PluginDialogHandler) newInstance;
                    if (this.pluginHandler instanceof ActivityAwarePlugin) {
                        ((ActivityAwarePlugin) this.pluginHandler).setPluginActivity(this);
                    }
                    this.pluginHandler.attachActivity(this);
                    // Runs synchronously, with no view factory and no LoadedPlugin, so host
                    // resources and class loader stay in use.
                    this.pluginHandler.onCreate(this.savedState);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            finish();
        } catch (InstantiationException e) {
            e.printStackTrace();
            finish();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            finish();
        }
    }

    public String getPluginPackage() {
        return this.packageName;
    }

    @Override
    public void launchActivity(Intent ti, int requestCode) {
        try {
            super.launchActivity(ti, requestCode);
        } catch (ActivityNotFoundException e) {
            if (ti.getComponent() == null) {
                throw e;
            }
            String origName = ti.getComponent().getClassName();
            if (!TextUtils.isEmpty(origName)) {
                // Passes this activity's load flag on unless the caller set one; it is -1 when
                // this activity's own intent has none.
                if (!ti.hasExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG")) {
                    ti.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", getIntent().getIntExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", -1));
                }
                // Splits at the last dot, so a.b.Pay gives component Pay and package a.b.
                int idx = origName.lastIndexOf(".");
                String className = origName.substring(idx + 1, origName.length());
                String pluginPackage = origName.substring(0, idx);
                ti.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", className);
                ti.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pluginPackage);
                ti.setClass(getActivity(), resolveActivityClass(ti.getIntExtra("key_activity_theme", 0)));
                super.launchActivity(ti, requestCode);
            }
        }
    }

    public FragmentManager getSupportFragments() {
        return ((FragmentActivity) getActivity()).getSupportFragmentManager();
    }

    public boolean isPluginActivity() {
        // False only for load flag 2; 0, -1 and every other value return true.
        return this.loadFlag != 2;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // The plugin sees the event only when the host's own dispatch leaves it unconsumed; touch
        // events below follow the same order.
        return super.dispatchKeyEvent(event) || (this.pluginHandler != null && this.pluginHandler.dispatchKeyEvent(event));
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event) || (this.pluginHandler != null && this.pluginHandler.dispatchTouchEvent(event));
    }

    public AssetManager getAssets() {
        // These four overrides switch together once attachPlugin sets loadedPlugin.
        if (this.loadedPlugin != null) {
            return this.loadedPlugin.getAssets();
        }
        return super.getAssets();
    }

    public ClassLoader getClassLoader() {
        if (this.loadedPlugin != null) {
            return this.loadedPlugin.getClassLoader();
        }
        return super.getClassLoader();
    }

    public Resources getResources() {
        if (this.loadedPlugin != null) {
            return this.loadedPlugin.getResources();
        }
        return super.getResources();
    }

    public Resources.Theme getTheme() {
        if (this.loadedPlugin != null) {
            return this.loadedPlugin.getTheme(super.getTheme());
        }
        return super.getTheme();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a handler bound, the host's own handling is skipped and only the plugin gets the
        // result.
        if (this.pluginHandler != null) {
            this.pluginHandler.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fresh starts are bound here with replay, because the host's onStart and onResume have
        // already run by window attach. On devices isSamsungModel matches, restores are bound here
        // too, since onCreate skipped them; flag 2 is already bound.
        if (this.loadFlag != 2 && (this.savedState == null || isSamsungModel())) {
            attachPlugin(true, true);
        }
    }

    public void onBackPressed() {
        // The plugin gets the first chance, and returning true keeps the press from reaching the
        // host.
        if (this.pluginHandler == null || !this.pluginHandler.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        this.componentName = getIntent().getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME");
        this.packageName = getIntent().getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME");
        this.loadFlag = getIntent().getIntExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0);
        this.savedState = savedInstanceState;
        // The no-title feature must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no component name there is nothing to host, but super.onCreate must still run, as
        // the platform requires, before finish.
        if (TextUtils.isEmpty(this.componentName)) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // On the matched devices, passing null skips the host's own restore, while savedState
            // still keeps the bundle for the plugin.
            if (isSamsungModel()) {
                super.onCreate(null);
            } else {
                super.onCreate(savedInstanceState);
            }
            // Flag 2 binds the plugin now; other flags with no saved state wait for
            // onAttachedToWindow.
            if (this.loadFlag == 2) {
                loadPluginInstance();
            } else if (this.savedState != null) {
                // On restore, the plugin is loaded through PluginManager before any attach.
                PluginManager.getInstance(getApplicationContext()).loadPlugin(true, getApplicationContext(), this.packageName);
                if (!isSamsungModel()) {
                    // No replay here: the host's onStart, onRestoreInstanceState and onResume
                    // still follow and forward to the handler now bound.
                    attachPlugin(true, false);
                }
            }
        }
    }

    public Dialog onCreateDialog(int id) {
        LogUtil.logDebug(TAG, "onCreateDalog. id = " + id + ", component = " + this.pluginHandler);
        // With a handler bound, only the plugin builds and prepares dialogs by id.
        if (this.pluginHandler != null) {
            return this.pluginHandler.onCreateDialog(id);
        }
        return super.onCreateDialog(id);
    }

    public void onDestroy() {
        // The plugin is destroyed after the host, then its component is released under the same
        // names, on the flag 2 path too.
        super.onDestroy();
        if (this.pluginHandler != null) {
            this.pluginHandler.onDestroy();
            PluginManager.getInstance(getApplicationContext()).releaseComponent(this.packageName, this.componentName);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Plugin first; a true result stops the host from handling the key, and onKeyUp follows
        // the same rule.
        if (this.pluginHandler != null && this.pluginHandler.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.pluginHandler != null && this.pluginHandler.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onPause() {
        // The lifecycle forwarders below call the host first and the plugin after, skipping the
        // plugin while none is bound.
        super.onPause();
        if (this.pluginHandler != null) {
            this.pluginHandler.onPause();
        }
    }

    public void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.logDebug(TAG, "onPrepareDialog. id = " + id + ", component = " + this.pluginHandler);
        if (this.pluginHandler != null) {
            this.pluginHandler.onPrepareDialog(id, dialog);
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.pluginHandler != null) {
            this.pluginHandler.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onResume() {
        super.onResume();
        if (this.pluginHandler != null) {
            this.pluginHandler.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.pluginHandler != null) {
            this.pluginHandler.onSaveInstanceState(outState);
        }
    }

    protected void onStart() {
        try {
            super.onStart();
            if (this.pluginHandler != null) {
                this.pluginHandler.onStart();
            }
        } catch (Exception e) {
        }
    }

    public void onStop() {
        super.onStop();
        if (this.pluginHandler != null) {
            this.pluginHandler.onStop();
        }
    }

    public void startActivity(Intent ti) {
        // Same fallback as launchActivity, but the load flag is not copied and startHostActivity
        // retargets to PluginLauncherActivity.
        try {
            super.startActivity(ti);
        } catch (ActivityNotFoundException e) {
            if (ti.getComponent() == null) {
                throw e;
            }
            String origName = ti.getComponent().getClassName();
            if (!TextUtils.isEmpty(origName)) {
                int idx = origName.lastIndexOf(".");
                String className = origName.substring(idx + 1, origName.length());
                String pluginPackage = origName.substring(0, idx);
                ti.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", className);
                ti.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pluginPackage);
                ti.setClass(getActivity(), resolveActivityClass(ti.getIntExtra("key_activity_theme", 0)));
                startHostActivity(ti, -1);
            }
        }
    }

    public void startActivityForResult(Intent ti, int requestCode) {
        // The fallback also stores the request code in an extra and launches
        // PluginLauncherActivity for a result under the same code.
        try {
            super.startActivityForResult(ti, requestCode);
        } catch (ActivityNotFoundException e) {
            if (ti.getComponent() == null) {
                throw e;
            }
            String origName = ti.getComponent().getClassName();
            if (!TextUtils.isEmpty(origName)) {
                int idx = origName.lastIndexOf(".");
                String className = origName.substring(idx + 1, origName.length());
                String pluginPackage = origName.substring(0, idx);
                ti.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", className);
                ti.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pluginPackage);
                ti.putExtra("start activity request id ", requestCode);
                startHostActivity(ti, requestCode);
            }
        }
    }

    public ComponentName startService(Intent ti) {
        // The service is started normally first, and every return path yields null.
        super.startService(ti);
        String origName = ti.getComponent().getClassName();
        if (TextUtils.isEmpty(origName)) {
            return null;
        }
        // Checks at most 30 running services, matching by full class name.
        List<ActivityManager.RunningServiceInfo> laServiceInfos = ((ActivityManager) getApplicationContext().getSystemService("activity")).getRunningServices(30);
        int flag = 0;
        if (laServiceInfos.size() <= 0) {
        }
        // Look for the requested service among the running ones
        int i = 0;
        while (true) {
            if (i >= laServiceInfos.size()) {
                break;
            }
            // For example, if a.b.Sync is running, flag becomes 1 and nothing more happens;
            // otherwise, component Sync in package a.b goes to PluginLauncherActivity.
            if (laServiceInfos.get(i).service.getClassName().equals(origName)) {
                flag = 1;
                break;
            }
            i++;
        }
        if (0 == flag) {
            int idx = origName.lastIndexOf(".");
            String className = origName.substring(idx + 1, origName.length());
            String pluginPackage = origName.substring(0, idx);
            ti.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", className);
            ti.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pluginPackage);
            startHostActivity(ti, -1);
        }
        return null;
    }
}
