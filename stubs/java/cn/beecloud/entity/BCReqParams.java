// Stand-in for BeeCloud's BCReqParams, only its BCChannelTypes: the channels' display names.
package cn.beecloud.entity;

public class BCReqParams {

    public static class BCChannelTypes {

        public static String getTranslatedChannelName(String channel) {
            if ("WX".equals(channel)) {
                return "微信";
            }
            if ("WX_APP".equals(channel)) {
                return "微信手机原生APP支付";
            }
            return channel;
        }
    }
}
