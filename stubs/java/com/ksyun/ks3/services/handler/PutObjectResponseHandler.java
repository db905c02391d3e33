// Stand-in for the KS3 SDK's PutObjectResponseHandler: upload events on the main thread.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;

import org.apache.http.Header;

public abstract class PutObjectResponseHandler {

    public abstract void onTaskSuccess(int statusCode, Header[] headers);

    public abstract void onTaskFailure(int statusCode, Ks3Error error, Header[] headers, String response, Throwable throwable);

    /** Percent sent, 0 to 100. */
    public abstract void onTaskProgress(double progress);

    public abstract void onTaskStart();

    /** After success or failure. */
    public abstract void onTaskFinish();

    public abstract void onTaskCancel();
}
