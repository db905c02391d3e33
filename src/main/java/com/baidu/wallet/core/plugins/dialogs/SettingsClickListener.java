/*
 * Click listener that dismisses dialog id 11 and then asks the handler to open the system settings
 * screen with request code 0. Any exception while starting it is logged under the handler's tag
 * and not rethrown, so the click never fails.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.content.Intent;
import android.view.View;

import com.baidu.wallet.core.utils.ActivityUtils;
import com.baidu.wallet.core.utils.LogUtil;

class SettingsClickListener implements View.OnClickListener {
    final PluginDialogHandler handler;

    SettingsClickListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(View v) {
        ActivityUtils.dismissDialog(this.handler.hostActivity, 11);
        try {
            this.handler.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        } catch (Exception e) {
            LogUtil.logError(PluginDialogHandler.TAG, "onPrepareDialog. DIALOG_NO_NETWORK. onClick", e);
        }
    }
}
