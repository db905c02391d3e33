/*
 * Deferred plugin start created by PluginActivity.attachPlugin. It runs the plugin's onCreate with
 * the host's saved state and, when asked, replays onStart, onRestoreInstanceState and onResume.
 * Any exception ends the sequence silently.
 */
package com.baidu.wallet.core.plugins.host;

class PluginLoadRunnable implements Runnable {
    final boolean replayLifecycle;
    final PluginActivity activity;

    PluginLoadRunnable(PluginActivity activity, boolean replayLifecycle) {
        this.activity = activity;
        this.replayLifecycle = replayLifecycle;
    }

    public void run() {
        try {
            this.activity.pluginHandler.onCreate(this.activity.savedState);
            if (this.replayLifecycle) {
                // Replay the lifecycle callbacks the plugin missed
                this.activity.pluginHandler.onStart();
                this.activity.pluginHandler.onRestoreInstanceState(this.activity.savedState);
                this.activity.pluginHandler.onResume();
            }
        } catch (Exception e) {
        }
    }
}
