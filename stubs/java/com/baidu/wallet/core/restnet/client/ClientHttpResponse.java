// Stand-in for the wallet SDK's REST client reply status.
package com.baidu.wallet.core.restnet.client;

import com.baidu.wallet.core.restnet.http.HttpStatus;

import java.io.IOException;

public interface ClientHttpResponse {
    HttpStatus getStatusCode() throws IOException;

    String getStatusText() throws IOException;
}
