// Stand-in for the wallet SDK's REST client exception (its cause chain tells what failed).
package com.baidu.wallet.core.restnet;

public class RestClientException extends RuntimeException {
    public RestClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public boolean contains(Class type) {
        for (Throwable t = getCause(); t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
