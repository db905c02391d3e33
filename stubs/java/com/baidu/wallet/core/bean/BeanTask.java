// Stand-in for the wallet SDK's bean request task: runs its BeanExecTask on a worker thread.
package com.baidu.wallet.core.bean;

import android.content.Context;

import com.baidu.wallet.core.restnet.RestTemplate;
import com.baidu.wallet.core.restnet.http.HttpHeaders;
import com.baidu.wallet.core.utils.ResUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BeanTask extends RequestBase {
    public interface CancelListener {
        void onCancel();
    }

    final Context context;

    RestTemplate httpClient;

    Timer timer;

    ResultCallback callback;

    /** Milliseconds before the callback hears -15; -1 for no limit. */
    protected long timeout = -1;

    protected CancelListener cancelListener;

    protected BeanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract int getId();

    /** 0 for GET, 1 for POST. */
    public abstract int getMethod();

    public String getUrl() {
        return getPath();
    }

    public List getHeaders() {
        return new ArrayList();
    }

    public List getParams() {
        return new ArrayList();
    }

    protected void handleResponseHeaders(HttpHeaders headers) {
    }

    Object parseJsonString(String json, Class cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void execBean(Class responseClass, Class errorClass, ResultCallback callback) {
        this.callback = callback;
        new Thread(new BeanExecTask(this, responseClass, errorClass)).start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        callback = null;
    }

    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            ResultCallback waiting = callback;
            BeanTask.this.cancel();
            if (waiting != null) {
                waiting.onResult(getId(), -15, ResUtils.getString(context, "ebpay_no_network"));
            }
        }
    }
}
