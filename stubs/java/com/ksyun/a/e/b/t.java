// Stand-in for the KS3 SDK's PutObjectRequest (obfuscated com.ksyun.a.e.b.t): a file to store under bucket/key.
package com.ksyun.a.e.b;

import com.ksyun.a.d.a.d;

import java.io.File;

public class t {

    public final String bucket;
    public final String key;
    public final File file;
    public d acl = d.Private;

    public t(String bucket, String key, File file) {
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    /** setCannedAcl. */
    public void a(d acl) {
        this.acl = acl;
    }

    @Override
    public String toString() {
        return "PUT /" + bucket + "/" + key + " <- " + file + " (" + acl.header + ")";
    }
}
