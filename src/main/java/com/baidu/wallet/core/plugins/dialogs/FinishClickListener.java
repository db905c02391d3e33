/*
 * Click listener that runs ActivityUtils.prepareFinish on the host's underlying activity first and
 * then finishes the host, so preparation always precedes the finish call.
 */
package com.baidu.wallet.core.plugins.dialogs;

import android.view.View;

import com.baidu.wallet.core.utils.ActivityUtils;

class FinishClickListener implements View.OnClickListener {
    final PluginDialogHandler handler;

    FinishClickListener(PluginDialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(View v) {
        ActivityUtils.prepareFinish(this.handler.hostActivity.getActivity());
        this.handler.hostActivity.finish();
    }
}
