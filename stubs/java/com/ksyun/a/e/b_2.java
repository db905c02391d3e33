// Stand-in for the KS3 SDK's AuthListener (obfuscated com.ksyun.a.e.b_2): the app signs each request.
package com.ksyun.a.e;

public interface b_2 {

    /** onCalculateAuth: the Authorization value for the request described by the arguments. */
    String a(String httpVerb, String contentType, String date, String contentMd5, String resource, String kssHeaders);
}
