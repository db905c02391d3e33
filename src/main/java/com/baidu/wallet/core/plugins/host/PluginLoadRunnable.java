package com.baidu.wallet.core.plugins.host;

class PluginLoadRunnable implements Runnable {
    final boolean sendMessage;
    final PluginActivity activity;

    PluginLoadRunnable(PluginActivity activity, boolean send_message) {
        this.activity = activity;
        this.sendMessage = send_message;
    }

    public void run() {
        try {
            // onCreate always runs; the replay below happens only when attaching after the
            // activity is already started and resumed.
            this.activity.pluginHandler.onCreate(this.activity.savedState);
            if (this.sendMessage) {
                // Replay the lifecycle callbacks the plugin missed
                this.activity.pluginHandler.onStart();
                this.activity.pluginHandler.onRestoreInstanceState(this.activity.savedState);
                this.activity.pluginHandler.onResume();
            }
        } catch (Exception e) {
        }
    }
}
