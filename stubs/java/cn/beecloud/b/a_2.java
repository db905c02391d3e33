// Stand-in for BeeCloud's BCBillOrder (obfuscated cn.beecloud.b.a_2): one bill as the query reports it.
package cn.beecloud.b;

import java.util.Map;

public class a_2 {

    private final String id;
    private final String billNum;
    private final int totalFee;
    private final Map<String, String> optional;
    private final boolean paid;
    private final long createdTime;

    public a_2(String id, String billNum, int totalFee, Map<String, String> optional, boolean paid, long createdTime) {
        this.id = id;
        this.billNum = billNum;
        this.totalFee = totalFee;
        this.optional = optional;
        this.paid = paid;
        this.createdTime = createdTime;
    }

    /** getId. */
    public String m() {
        return id;
    }

    /** getBillNum. */
    public String l() {
        return billNum;
    }

    /** getTotalFee, in fen. */
    public int k() {
        return totalFee;
    }

    /** getChannel. */
    public String j() {
        return "WX";
    }

    /** getSubChannel. */
    public String i() {
        return "WX_APP";
    }

    /** getPayResult. */
    public boolean b() {
        return paid;
    }

    /** getTradeNum: the channel's number, only for a paid bill. */
    public String a() {
        return paid ? "wx" + id : null;
    }

    /** getRevertResult. */
    public boolean c() {
        return false;
    }

    /** getCreatedTime, ms since the epoch. */
    public long d() {
        return createdTime;
    }

    /** getOptional. */
    public String g() {
        return String.valueOf(optional);
    }

    /** getRefundResult. */
    public boolean e() {
        return false;
    }

    /** getMessageDetail. */
    public String f() {
        return paid ? "{\"result_code\":\"SUCCESS\"}" : "{\"result_code\":\"NOTPAY\"}";
    }
}
