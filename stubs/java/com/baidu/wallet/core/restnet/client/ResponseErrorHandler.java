// Stand-in for the wallet SDK's REST error handler interface.
package com.baidu.wallet.core.restnet.client;

import java.io.IOException;

public interface ResponseErrorHandler {
    boolean hasError(ClientHttpResponse response) throws IOException;

    void handleError(ClientHttpResponse response) throws IOException;
}
