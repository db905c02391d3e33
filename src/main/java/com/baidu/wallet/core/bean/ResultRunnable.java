package com.baidu.wallet.core.bean;

/**
 * Lets a failure result be posted as a Runnable. run forwards the values captured at construction
 * unchanged.
 */
class ResultRunnable implements Runnable {

    final BaseActivity callback;

    final int code;

    final int extra;

    final String message;

    ResultRunnable(BaseActivity baseActivity, int code,
                   int extra, String message) {
        callback = baseActivity;
        this.code = code;
        this.extra = extra;
        this.message = message;
    }

    @Override
    public void run() {
        callback.dispatchResult(code, extra, message);
    }
}
