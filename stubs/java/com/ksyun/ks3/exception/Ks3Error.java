// Stand-in for the KS3 SDK's Ks3Error: why a request failed.
package com.ksyun.ks3.exception;

public class Ks3Error {

    private final String code;
    private final String message;

    public Ks3Error(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
