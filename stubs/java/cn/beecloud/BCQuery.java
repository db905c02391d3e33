// Plain stand-in for BeeCloud's BCQuery (billing): answers from the bills BCPay recorded.
package cn.beecloud;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {

    private static final BCQuery INSTANCE = new BCQuery();

    public static BCQuery getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread. */
    public void queryBillByIDAsync(final String billId, final BCCallback callback) {
        // The bill comes from the BCPay.BILLS map in memory, where the real SDK asks BeeCloud's
        // server for it.
        final BCBillOrder bill;
        synchronized (BCPay.BILLS) {
            bill = BCPay.BILLS.get(billId);
        }
        BCPay.MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.done(bill != null ? new BCQueryBillResult(0, "OK", "", bill)
                        : new BCQueryBillResult(14, "BILL_NOT_FOUND", "no bill " + billId, null));
            }
        });
    }
}
