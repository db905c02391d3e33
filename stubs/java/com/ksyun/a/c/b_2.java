// Stand-in for the KS3 SDK's Ks3Error (obfuscated com.ksyun.a.c.b_2): why a request failed.
package com.ksyun.a.c;

public class b_2 {

    private final String code;
    private final String message;

    public b_2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
