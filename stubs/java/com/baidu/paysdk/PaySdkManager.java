// Stand-in for the pay SDK's manager (plain stand-in: reset clears the pay state on logout).
package com.baidu.paysdk;

import com.baidu.paysdk.paystate.PayManager;
import com.baidu.wallet.core.bean.BeanRequestRegistry;

public class PaySdkManager {
    public static void reset() {
        PayManager manager = PayManager.getInstance();
        manager.setPayData(null);
        manager.setCallback(null);
        manager.setCardInfo(null);
        manager.setOptions(null);
        manager.setConfirmed(false);
        manager.setVerifying(false);
        manager.setFromAccount(false);
        manager.setPayChannel(null);
        BeanRequestRegistry.getInstance().clear();
    }
}
