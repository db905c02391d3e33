/*
 * Click listener that only dismisses dialog id 4 on the handler's host activity; unlike
 * ConfirmClickListener, it does not call exitPay.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.view.View;

import com.baidu.wallet.core.utils.ActivityUtils;

class ExitClickListener implements View.OnClickListener {
    final PluginDialogHandler handler;

    ExitClickListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(View v) {
        ActivityUtils.dismissDialog(this.handler.hostActivity, 4);
    }
}
