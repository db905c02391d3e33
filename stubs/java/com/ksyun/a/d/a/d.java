// Stand-in for the KS3 SDK's CannedAccessControlList (obfuscated com.ksyun.a.d.a.d).
package com.ksyun.a.d.a;

public enum d {
    Private("private"),
    PublicRead("public-read");

    /** The x-kss-acl header value. */
    public final String header;

    d(String header) {
        this.header = header;
    }
}
