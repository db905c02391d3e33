// Stand-in for the KS3 SDK's CannedAccessControlList: who may read a stored object.
package com.ksyun.ks3.model.acl;

public enum CannedAccessControlList {
    Private("private"),
    PublicRead("public-read");

    /** The x-kss-acl header value. */
    public final String header;

    CannedAccessControlList(String header) {
        this.header = header;
    }
}
