// Stand-in for the wallet SDK's base activity (core.bean): title back, logout, and bean results posted to the UI thread.
package com.baidu.wallet.core.bean;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class BaseActivity extends FragmentActivity implements ResultCallback {

    /** The title bar's back view goes back; its right image logs out. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(ResUtils.id(this, "title_back"));
        if (back != null) {
            back.setOnClickListener(new BackClickListener(this));
        }
        View logout = findViewById(ResUtils.id(this, "title_bar_right_img"));
        if (logout != null) {
            logout.setOnClickListener(new LogoutClickListener(this));
        }
    }

    public Object getPageData() {
        return getClass().getSimpleName();
    }

    /** Runs the task with this activity as its callback; the task is cancelled when the activity is destroyed. */
    public void execBean(BeanTask task, Class responseClass) {
        CallbackRegistry.getInstance().addCallback(toString(), task);
        task.execBean(responseClass, null, this);
    }

    @Override
    public void onResult(int id, int resultCode, String displayText) {
        runOnUiThread(new ResultRunnable(this, id, resultCode, displayText));
    }

    @Override
    public void onResult(int id, Object result, String displayText) {
        runOnUiThread(new ResultDataRunnable(this, id, result, displayText));
    }

    protected void dispatchResult(int id, int resultCode, String displayText) {
        GlobalUtils.toast(this, displayText);
    }

    protected void dispatchResult(int id, Object result, String displayText) {
    }

    @Override
    public void onDestroy() {
        CallbackRegistry.getInstance().removeCallbacks(toString());
        super.onDestroy();
    }
}
