// Stand-in for the KS3 SDK's AuthListener: the app signs each request.
package com.ksyun.ks3.services;

public interface AuthListener {

    /** The Authorization value for the request described by the arguments. */
    String onCalculateAuth(String httpVerb, String contentType, String date, String contentMd5, String resource, String kssHeaders);
}
