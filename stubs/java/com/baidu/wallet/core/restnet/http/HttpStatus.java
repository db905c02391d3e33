// Stand-in for the wallet SDK's REST status code.
package com.baidu.wallet.core.restnet.http;

public class HttpStatus {
    public enum Series {
        INFORMATIONAL, SUCCESSFUL, REDIRECTION, CLIENT_ERROR, SERVER_ERROR
    }

    private final int value;

    public HttpStatus(int value) {
        this.value = value;
    }

    public Series series() {
        switch (value / 100) {
            case 1:
                return Series.INFORMATIONAL;
            case 2:
                return Series.SUCCESSFUL;
            case 3:
                return Series.REDIRECTION;
            case 4:
                return Series.CLIENT_ERROR;
            default:
                return Series.SERVER_ERROR;
        }
    }
}
