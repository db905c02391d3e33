// Stand-in for the KS3 SDK's PutObjectRequest: a file to store under bucket/key.
package com.ksyun.ks3.services.request;

import com.ksyun.ks3.model.acl.CannedAccessControlList;

import java.io.File;

public class PutObjectRequest {

    public final String bucket;
    public final String key;
    public final File file;
    public CannedAccessControlList acl = CannedAccessControlList.Private;

    public PutObjectRequest(String bucket, String key, File file) {
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    public void setCannedAcl(CannedAccessControlList acl) {
        this.acl = acl;
    }

    @Override
    public String toString() {
        return "PUT /" + bucket + "/" + key + " <- " + file + " (" + acl.header + ")";
    }
}
