/*
 * Handles a back tap in LoginActivity by stepping back through its web view history, or, at the
 * first page, reporting code -1 to the static login callback and closing the activity.
 */
package com.baidu.paysdk.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LoginActivity  activity;

    BackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            if (LoginActivity.callback != null) {
                LoginActivity.callback.onFail(-1, null);
            }
            activity.finish();
        }
    }
}
