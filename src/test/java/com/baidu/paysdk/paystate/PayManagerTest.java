package com.baidu.paysdk.paystate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.datamodel.PayResponse;
import com.baidu.wallet.core.bean.BeanRequestRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final PayManager manager = PayManager.getInstance();

    @After
    public void clear() {
        manager.setPayData(null);
        BeanRequestRegistry.getInstance().clear();
    }

    private static String text(PayManager.CheckResult result) {
        return result.valid + " " + result.message;
    }

    @Test
    public void checksGiveValidFlagAndMessage() {
        PayResponse data = new PayResponse();
        data.userInfo = new PayResponse.UserInfo();
        data.userInfo.balance = "50";
        data.payInfo = new PayResponse.PayInfo();
        data.payInfo.order = new PayResponse.Order();
        data.payInfo.order.orderNo = "BD-1001";
        data.payInfo.order.score = "30";
        data.payInfo.order.payMode = "2";
        manager.setPayData(data);
        PayRequest request = new PayRequest();
        request.amount = "10";
        BeanRequestRegistry.getInstance().putRequest("key_pay_request", request);

        assertEquals("false 未设置支付密码，不能使用余额支付", text(manager.checkBalance(context)));
        assertFalse(manager.isPayReady(context));

        data.userInfo.passwordSet = true;
        assertEquals("false 该商户不支持余额支付", text(manager.checkBalance(context)));
        data.payInfo.header = new PayResponse.Params();
        data.payInfo.header.params = new HashMap<String, String>();
        data.payInfo.header.params.put("sp", "1");
        assertEquals("true ", text(manager.checkBalance(context)));
        assertTrue(manager.hasEnoughBalance(context));
        assertTrue(manager.isPayReady(context));
        assertEquals("true ", text(manager.checkPayAmount(context)));
        assertEquals("false 该订单不参加优惠活动", text(manager.checkActivity(context)));

        request.amount = "2";
        assertEquals("false 该订单金额不能使用积分支付", text(manager.checkPayAmount(context)));
        request.transfer = true;
        assertEquals("false 转账不能使用积分支付", text(manager.checkPayAmount(context)));
        assertEquals("false 转账不参加优惠活动", text(manager.checkActivity(context)));
        assertTrue(manager.isPayAllowed(context));
        request.recharge = true;
        assertEquals("false 充值不能使用余额支付", text(manager.checkBalance(context)));
        assertFalse(manager.isPayAllowed(context));
    }
}
