// Stand-in for BeeCloud's BCPayResult: how a payment ended and the bill's id.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult extends BCResult {

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String billId;

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String billId) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.billId = billId;
    }

    /** SUCCESS, CANCEL, FAIL or UNKNOWN. */
    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    /** The bill id. */
    public String getId() {
        return billId;
    }
}
