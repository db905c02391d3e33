// Plain stand-in for Google Play services' AppIndex: its API constant.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public class AppIndex {

    public static final Api API = new Api();
}
