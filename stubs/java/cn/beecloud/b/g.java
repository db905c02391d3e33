// Stand-in for BeeCloud's BCQueryBillResult (obfuscated cn.beecloud.b.g).
package cn.beecloud.b;

public class g extends cn.beecloud.a.c {

    private final int resultCode;
    private final String resultMsg;
    private final String errDetail;
    private final a_2 bill;

    public g(int resultCode, String resultMsg, String errDetail, a_2 bill) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errDetail = errDetail;
        this.bill = bill;
    }

    /** getResultCode: 0 when the bill was found. */
    public int f() {
        return resultCode;
    }

    /** getResultMsg. */
    public String g() {
        return resultMsg;
    }

    /** getErrDetail. */
    public String h() {
        return errDetail;
    }

    /** getBill. */
    public a_2 a() {
        return bill;
    }
}
