// Stand-in for BeeCloud's BCReqParams.BCChannelTypes (obfuscated cn.beecloud.b.o.a_2): channel names.
package cn.beecloud.b.o;

public class a_2 {

    /** getTranslatedChannelName. */
    public static String a(String channel) {
        if ("WX".equals(channel)) {
            return "微信";
        }
        if ("WX_APP".equals(channel)) {
            return "微信手机原生APP支付";
        }
        return channel;
    }
}
