// Stand-in for the KS3 SDK's PutObjectResponseHandler (obfuscated com.ksyun.a.e.a.s): upload events on the main thread.
package com.ksyun.a.e.a;

import com.ksyun.a.c.b_2;

import org.apache.http.Header;

public abstract class s {

    /** onTaskSuccess. */
    public abstract void a(int statusCode, Header[] headers);

    /** onTaskFailure. */
    public abstract void a(int statusCode, b_2 error, Header[] headers, String response, Throwable throwable);

    /** onTaskProgress: percent sent, 0 to 100. */
    public abstract void a(double progress);

    /** onTaskStart. */
    public abstract void i_();

    /** onTaskFinish: after success or failure. */
    public abstract void j_();

    /** onTaskCancel. */
    public abstract void k_();
}
