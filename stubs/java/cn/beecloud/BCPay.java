// Plain stand-in for BeeCloud's BCPay (billing): WeChat is not installed and nothing is paid unless a test says so.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BCPay {

    /** Every bill asked for, by id: what the query answers from. */
    static final Map<String, BCBillOrder> BILLS = new LinkedHashMap<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final BCPay INSTANCE = new BCPay();
    private static boolean nextPaid;

    /** For tests only: when true, WeChat reports itself installed and the next payment is paid. */
    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** Null when the app id is usable, else why not. */
    public static String initWechatPay(Context context, String wxAppId) {
        // Only checks for an empty id; nothing is registered with WeChat.
        return wxAppId == null || wxAppId.isEmpty() ? "WeChat app id is empty" : null;
    }

    public static BCPay getInstance(Context context) {
        return INSTANCE;
    }

    /** For the stand-in server, as a backend asks BeeCloud about a bill: the bill recorded under this id, or null. */
    public static BCBillOrder bill(String id) {
        synchronized (BILLS) {
            return BILLS.get(id);
        }
    }

    public static synchronized boolean isWXAppInstalledAndSupported() {
        return nextPaid;
    }

    public static synchronized boolean isWXPaySupported() {
        return nextPaid;
    }

    /** Records the bill and answers on the main thread; paid only if a test set it. */
    public void reqWXPaymentAsync(String title, int totalFee, String billNum, Map<String, String> optional, final BCCallback callback) {
        final boolean paid;
        synchronized (BCPay.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        final String id = UUID.randomUUID().toString();
        synchronized (BILLS) {
            BILLS.put(id, new BCBillOrder(id, billNum, totalFee, optional, paid, System.currentTimeMillis()));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.done(paid ? new BCPayResult("SUCCESS", 0, "OK", "", id)
                        : new BCPayResult("FAIL", 1, "WX_NOT_INSTALLED", "微信未安装", id));
            }
        });
    }

    public static void clear() {
    }

    public static void detachWechat() {
    }

    public static void detachBaiduPay() {
    }
}
