// Stand-in for the KS3 SDK's Ks3ClientConfiguration (obfuscated com.ksyun.a.e.f).
package com.ksyun.a.e;

public class f {

    /** getDefaultConfiguration. */
    public static f a() {
        return new f();
    }
}
