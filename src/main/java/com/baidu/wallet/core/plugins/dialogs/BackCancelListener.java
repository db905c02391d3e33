/*
 * Cancel listener for a plugin dialog: when the dialog is cancelled, it logs the event and then
 * forwards a back press to the handler's host activity.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.content.DialogInterface;

import com.baidu.wallet.core.utils.LogUtil;

class BackCancelListener implements DialogInterface.OnCancelListener {
    final PluginDialogHandler handler;

    BackCancelListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onCancel(DialogInterface dialog) {
        LogUtil.logInfo("xl", "PluginFake.onDialogCancle@dialog_s1");
        this.handler.hostActivity.onBackPressed();
    }
}
