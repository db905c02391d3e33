// Stand-in for the wallet SDK's REST reply (headers and the converted body, null after an HTTP error).
package com.baidu.wallet.core.restnet.http;

public class ResponseEntity {
    private final HttpHeaders headers;

    private final Object body;

    public ResponseEntity(HttpHeaders headers, Object body) {
        this.headers = headers;
        this.body = body;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }
}
