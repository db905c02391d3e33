// Stand-in for the wallet SDK's plugin screen component base: lifecycle hooks and the standard dialogs 4, 11 and 12.
package com.baidu.wallet.core.plugins.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.wallet.core.plugins.host.PluginActivity;
import com.baidu.wallet.core.utils.ResUtils;

public class PluginDialogHandler {
    public static final String TAG = "PluginDialogHandler";

    public PluginActivity hostActivity;

    public void attachActivity(PluginActivity activity) {
        hostActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /** Called when the exit-pay dialog is cancelled. */
    public void handleDialogCancel() {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        hostActivity.startActivityForResult(intent, requestCode);
    }

    /** Runs the call on the host's UI thread. */
    public void postInvoke(PluginInvoker invoker, int code, int argument, String method) {
        hostActivity.runOnUiThread(new PluginIntCallRunnable(invoker, code, argument, method));
    }

    public void postInvoke(PluginInvoker invoker, int code, Object argument, String method) {
        hostActivity.runOnUiThread(new PluginObjectCallRunnable(invoker, code, argument, method));
    }

    /** 4: exit pay?; 11: no network; 12: retry. */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 4:
                return buildDialog("ebpay_confirm_abandon_pay", "ebpay_confirm", new ConfirmClickListener(this),
                        "ebpay_cancel", new ExitClickListener(this), new DismissCancelListener(this));
            case 11:
                return buildDialog("ebpay_no_network", "ebpay_setting", new SettingsClickListener(this),
                        "ebpay_cancel", new CancelClickListener(this), new BackCancelListener(this));
            case 12:
                return buildDialog("ebpay_resolve_error", "ebpay_retry", new RetryClickListener(this),
                        "ebpay_exit", new FinishClickListener(this), new BackCancelListener(this));
            default:
                return null;
        }
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }

    private Dialog buildDialog(String message, String left, View.OnClickListener onLeft, String right,
                               View.OnClickListener onRight, DialogInterface.OnCancelListener onCancel) {
        Dialog dialog = new Dialog(hostActivity);
        dialog.setContentView(ResUtils.layout(hostActivity, "ebpay_layout_dialog"));
        ((TextView) dialog.findViewById(ResUtils.id(hostActivity, "ebpay_dialog_msg"))).setText(ResUtils.string(hostActivity, message));
        Button leftButton = (Button) dialog.findViewById(ResUtils.id(hostActivity, "ebpay_dialog_left"));
        leftButton.setText(ResUtils.string(hostActivity, left));
        leftButton.setOnClickListener(onLeft);
        Button rightButton = (Button) dialog.findViewById(ResUtils.id(hostActivity, "ebpay_dialog_right"));
        rightButton.setText(ResUtils.string(hostActivity, right));
        rightButton.setOnClickListener(onRight);
        dialog.setOnCancelListener(onCancel);
        return dialog;
    }
}
