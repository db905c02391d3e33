/*
 * Click listener that dismisses dialog id 12 on the handler's host activity through ActivityUtils
 * and does nothing more.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.view.View;

import com.baidu.wallet.core.utils.ActivityUtils;

class RetryClickListener implements View.OnClickListener {
    final PluginDialogHandler handler;

    RetryClickListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(View v) {
        ActivityUtils.dismissDialog(this.handler.hostActivity, 12);
    }
}
