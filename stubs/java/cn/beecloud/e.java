// Plain stand-in for BeeCloud's BCPay (billing, obfuscated cn.beecloud.e): WeChat is not installed and nothing is paid unless a test says so.
package cn.beecloud;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.a.a_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class e {

    /** Every bill asked for, by id: what the query answers from. */
    static final Map<String, cn.beecloud.b.a_2> BILLS = new LinkedHashMap<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final e INSTANCE = new e();
    private static boolean nextPaid;

    /** For tests only: when true, WeChat reports itself installed and the next payment is paid. */
    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** initWechatPay: null when the app id is usable, else why not. */
    public static String a(Context context, String wxAppId) {
        return wxAppId == null || wxAppId.isEmpty() ? "WeChat app id is empty" : null;
    }

    /** getInstance. */
    public static e a(Activity activity) {
        return INSTANCE;
    }

    /** For the stand-in server, as a backend asks BeeCloud about a bill: the bill recorded under this id, or null. */
    public static cn.beecloud.b.a_2 bill(String id) {
        synchronized (BILLS) {
            return BILLS.get(id);
        }
    }

    /** isWXAppInstalledAndSupported. */
    public static synchronized boolean e() {
        return nextPaid;
    }

    /** isWXPaySupported. */
    public static synchronized boolean d() {
        return nextPaid;
    }

    /** reqWXPaymentAsync: records the bill and answers on the main thread; paid only if a test set it. */
    public void a(String title, int totalFee, String billNum, Map<String, String> optional, final a_2 callback) {
        final boolean paid;
        synchronized (e.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        final String id = UUID.randomUUID().toString();
        synchronized (BILLS) {
            BILLS.put(id, new cn.beecloud.b.a_2(id, billNum, totalFee, optional, paid, System.currentTimeMillis()));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a(paid ? new cn.beecloud.b.e("SUCCESS", 0, "OK", "", id)
                        : new cn.beecloud.b.e("FAIL", 1, "WX_NOT_INSTALLED", "微信未安装", id));
            }
        });
    }

    /** clear. */
    public static void a() {
    }

    /** detachWechat. */
    public static void b() {
    }

    /** detachBaiduPay. */
    public static void c() {
    }
}
