// Stand-in for the wallet SDK's plugin service component base (hosted by PluginProxyService).
package com.baidu.wallet.core.plugins.dialogs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PluginServiceHandler {
    protected Service service;

    public void attachService(Service service) {
        this.service = service;
    }

    public void onHandleIntent(Intent intent) {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }
}
