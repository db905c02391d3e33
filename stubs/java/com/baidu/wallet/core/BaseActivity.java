// Stand-in for the wallet SDK's base activity (com.baidu.wallet.core), built on the core.bean base.
package com.baidu.wallet.core;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends com.baidu.wallet.core.bean.BaseActivity {
    public String loadingMessage;

    public Activity getActivity() {
        return this;
    }

    /** Starts the activity, for a result unless requestCode is -1; ActivityNotFoundException reaches the caller. */
    public void launchActivity(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
