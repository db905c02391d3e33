// Stand-in for the pay SDK's pay request model (registered as "key_pay_request").
package com.baidu.paysdk.datamodel;

import com.baidu.wallet.core.bean.RequestBase;

public class PayRequest extends RequestBase {
    public OrderDetail orderDetail;

    public String amount;

    public String orderAmount;

    public boolean balancePay;

    public boolean recharge;

    public boolean activityPay;

    public boolean transfer;

    @Override
    public String getPath() {
        return "/pay";
    }

    @Override
    public boolean isCached() {
        return false;
    }

    public boolean isBalancePay() {
        return balancePay;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public boolean isRecharge() {
        return recharge;
    }

    public boolean isActivityPay() {
        return activityPay;
    }

    public boolean isTransfer() {
        return transfer;
    }
}
