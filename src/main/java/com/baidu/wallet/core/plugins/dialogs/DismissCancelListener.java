/*
 * Cancel listener that logs the cancel and hands it to the handler's handleDialogCancel, unlike
 * BackCancelListener, which turns a cancel into a back press.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.content.DialogInterface;

import com.baidu.wallet.core.utils.LogUtil;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final PluginDialogHandler handler;

    DismissCancelListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onCancel(DialogInterface dialog) {
        LogUtil.logInfo("xl", "PluginFake.onDialogCancle@dialog_s2");
        this.handler.handleDialogCancel();
    }
}
