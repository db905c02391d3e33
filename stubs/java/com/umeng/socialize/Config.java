// Stand-in for Umeng social's Config: the progress dialog the SDK may show while signing in.
package com.umeng.socialize;

import android.app.ProgressDialog;

public class Config {

    public static ProgressDialog dialog;
}
