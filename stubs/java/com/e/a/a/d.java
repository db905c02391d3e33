// Stand-in for android-async-http's AsyncHttpResponseHandler (obfuscated com.e.a.a.d): the answer, on the main thread.
package com.e.a.a;

import org.apache.http.Header;

public abstract class d {

    /** onSuccess: a 2xx answer with its headers and body. */
    public abstract void a(int statusCode, Header[] headers, byte[] body);

    /** onFailure: any other status (with its body), or no answer at all (status 0, body null). */
    public abstract void a(int statusCode, Header[] headers, byte[] body, Throwable error);
}
