/*
 * Holds a request id, result object and message, and passes them to the activity's dispatchResult
 * when run on any thread.
 */
package com.baidu.wallet.core.bean;

class ResultDataRunnable implements Runnable {

    final BaseActivity callback;

    final int id;

    final Object data;

    final String message;

    ResultDataRunnable(BaseActivity baseActivity, int id, Object data,
                       String message) {
        callback = baseActivity;
        this.id = id;
        this.data = data;
        this.message = message;
    }

    @Override
    public void run() {
        callback.dispatchResult(id, data, message);
    }
}
