/*
 * Click listener that first dismisses dialog id 4 on the handler's host activity and then calls
 * PayController.exitPay, so the dialog is gone before the exit.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.view.View;

import com.baidu.paysdk.PayController;
import com.baidu.wallet.core.utils.ActivityUtils;

class ConfirmClickListener implements View.OnClickListener {
    final PluginDialogHandler handler;

    ConfirmClickListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(View v) {
        ActivityUtils.dismissDialog(this.handler.hostActivity, 4);
        PayController.exitPay();
    }
}
