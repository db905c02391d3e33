// Plain stand-in for Umeng social's UMShareAPI (a sign-in service): sign-in completes with an openid derived from the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code of an authorization. */
    private static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Authorizes on platform: completes on the main thread with an "openid" that is the same for
     * the same platform and app, as the platform would give the same user.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("openid", UUID.nameUUIDFromBytes((platform.name() + "/" + activity.getPackageName()).getBytes())
                .toString().replace("-", "").toUpperCase());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /** The platform apps answer here; the stand-in needs no answer. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
