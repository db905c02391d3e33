// Stand-in for BeeCloud's BCBillOrder: one bill as the query reports it.
package cn.beecloud.entity;

import java.util.Map;

public class BCBillOrder {

    private final String id;
    private final String billNum;
    private final int totalFee;
    private final Map<String, String> optional;
    private final boolean paid;
    private final long createdTime;

    public BCBillOrder(String id, String billNum, int totalFee, Map<String, String> optional, boolean paid, long createdTime) {
        this.id = id;
        this.billNum = billNum;
        this.totalFee = totalFee;
        this.optional = optional;
        this.paid = paid;
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public String getBillNum() {
        return billNum;
    }

    /** In fen. */
    public int getTotalFee() {
        return totalFee;
    }

    public String getChannel() {
        // Fixed here, like getSubChannel: every bill reports WX and WX_APP, where a real bill
        // reports the channel it was paid through.
        return "WX";
    }

    public String getSubChannel() {
        return "WX_APP";
    }

    public boolean getPayResult() {
        return paid;
    }

    /** The channel's number, only for a paid bill. */
    public String getTradeNum() {
        return paid ? "wx" + id : null;
    }

    /**
     * Always false in this stub, as is getRefundResult, where a real bill carries these states
     * from the server.
     */
    public boolean getRevertResult() {
        return false;
    }

    /** Ms since the epoch. */
    public long getCreatedTime() {
        return createdTime;
    }

    public String getOptional() {
        return String.valueOf(optional);
    }

    public boolean getRefundResult() {
        return false;
    }

    public String getMessageDetail() {
        return paid ? "{\"result_code\":\"SUCCESS\"}" : "{\"result_code\":\"NOTPAY\"}";
    }
}
