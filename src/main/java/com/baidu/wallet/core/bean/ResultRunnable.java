/*
 * Holds a request id, result code and message, and passes them to the activity's dispatchResult
 * when run, whichever thread runs it.
 */
package com.baidu.wallet.core.bean;

class ResultRunnable implements Runnable {

    final BaseActivity callback;

    final int id;

    final int resultCode;

    final String message;

    ResultRunnable(BaseActivity baseActivity, int id,
                   int resultCode, String message) {
        callback = baseActivity;
        this.id = id;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public void run() {
        callback.dispatchResult(id, resultCode, message);
    }
}
