/*
 * Click listener that only dismisses dialog id 11 on the handler's host activity, through
 * ActivityUtils, and does nothing else.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.view.View;

import com.baidu.wallet.core.utils.ActivityUtils;

class CancelClickListener implements View.OnClickListener {
    final PluginDialogHandler handler;

    CancelClickListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(View v) {
        ActivityUtils.dismissDialog(this.handler.hostActivity, 11);
    }
}
