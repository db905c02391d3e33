// Stand-in for the pay SDK's pay flow controller (plain stand-in: exiting drops the payment and reports it cancelled).
package com.baidu.paysdk;

import com.baidu.paysdk.paystate.PayManager;
import com.baidu.paysdk.ui.PayActivity;
import com.baidu.wallet.core.bean.BeanRequestRegistry;

public class PayController {
    public static final int PAY_CANCELLED = 2;

    public static void exitPay() {
        PayManager manager = PayManager.getInstance();
        PayActivity.PayCallback callback = manager.getCallback();
        manager.setPayData(null);
        manager.setCallback(null);
        BeanRequestRegistry.getInstance().remove("key_pay_request");
        if (callback != null) {
            callback.onPayResult(PAY_CANCELLED, "");
        }
    }
}
