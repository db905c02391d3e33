// Plain stand-in for BeeCloud's BCQuery (billing, obfuscated cn.beecloud.g): answers from the bills BCPay recorded.
package cn.beecloud;

import cn.beecloud.a.a_2;

public class g {

    private static final g INSTANCE = new g();

    /** getInstance. */
    public static g a() {
        return INSTANCE;
    }

    /** queryBillByIDAsync: answers on the main thread. */
    public void a(final String billId, final a_2 callback) {
        final cn.beecloud.b.a_2 bill;
        synchronized (e.BILLS) {
            bill = e.BILLS.get(billId);
        }
        e.MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a(bill != null ? new cn.beecloud.b.g(0, "OK", "", bill)
                        : new cn.beecloud.b.g(14, "BILL_NOT_FOUND", "no bill " + billId, null));
            }
        });
    }
}
