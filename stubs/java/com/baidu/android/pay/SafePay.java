// Stand-in for the wallet SDK's SafePay local encryption (plain stand-in: the local encryption is the identity).
package com.baidu.android.pay;

public class SafePay {
    private static final SafePay instance = new SafePay();

    public static SafePay getInstance() {
        return instance;
    }

    public String localEncrypt(String plain) {
        return plain;
    }

    public String localDecrypt(String stored) {
        return stored;
    }
}
