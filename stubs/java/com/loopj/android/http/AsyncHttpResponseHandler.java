// Stand-in for android-async-http's AsyncHttpResponseHandler (com.loopj.android.http): the answer, on the main thread.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

    /** A 2xx answer with its headers and body. */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

    /** Any other status (with its body), or no answer at all (status 0, body null). */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);
}
