// Stand-in for the pay SDK's pay screen (only its callback type is used).
package com.baidu.paysdk.ui;

public class PayActivity {
    public interface PayCallback {
        void onPayResult(int stateCode, String payDesc);
    }
}
