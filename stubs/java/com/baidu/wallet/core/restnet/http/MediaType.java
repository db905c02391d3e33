// Stand-in for the wallet SDK's REST media type.
package com.baidu.wallet.core.restnet.http;

public class MediaType {
    private final String type;

    private final String subtype;

    public MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /** True when a Content-Type value such as "application/json; charset=utf-8" is this type. */
    public boolean includes(String contentType) {
        return contentType.split(";")[0].trim().equalsIgnoreCase(type + "/" + subtype);
    }
}
