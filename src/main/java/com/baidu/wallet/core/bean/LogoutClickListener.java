/*
 * On click, logs the user out locally. It blanks the bduss_cookie entry in the private cookie
 * preferences, clears the session, calls PaySdkManager.reset and closes the activity.
 */
package com.baidu.wallet.core.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.baidu.paysdk.PaySdkManager;
import com.baidu.wallet.base.session.SessionManager;

class LogoutClickListener implements View.OnClickListener {

    final BaseActivity activity;

    LogoutClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = activity.getSharedPreferences("cookie",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bduss_cookie", "");
        // commit writes synchronously, so the cookie is blank before the session is cleared.
        editor.commit();
        SessionManager.getInstance(activity).clearSession();
        PaySdkManager.reset();
        activity.finish();
    }
}
