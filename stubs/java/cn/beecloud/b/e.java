// Stand-in for BeeCloud's BCPayResult (obfuscated cn.beecloud.b.e).
package cn.beecloud.b;

public class e extends cn.beecloud.a.c {

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String billId;

    public e(String result, Integer errCode, String errMsg, String detailInfo, String billId) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.billId = billId;
    }

    /** getResult: SUCCESS, CANCEL, FAIL or UNKNOWN. */
    public String a() {
        return result;
    }

    /** getErrCode. */
    public Integer b() {
        return errCode;
    }

    /** getErrMsg. */
    public String c() {
        return errMsg;
    }

    /** getDetailInfo. */
    public String d() {
        return detailInfo;
    }

    /** getId: the bill id. */
    public String e() {
        return billId;
    }
}
