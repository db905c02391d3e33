// Stand-in for BeeCloud's BCQueryBillResult: what a query for one bill answers.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCQueryBillResult extends BCResult {

    private final int resultCode;
    private final String resultMsg;
    private final String errDetail;
    private final BCBillOrder bill;

    public BCQueryBillResult(int resultCode, String resultMsg, String errDetail, BCBillOrder bill) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errDetail = errDetail;
        this.bill = bill;
    }

    /** 0 when the bill was found. */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public BCBillOrder getBill() {
        return bill;
    }
}
