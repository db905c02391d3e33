// Plain stand-in for Google Play services' AppIndex (obfuscated com.google.android.gms.a.c): its API constant.
package com.google.android.gms.a;

import com.google.android.gms.common.api.Api;

public class c {

    /** AppIndex.API. */
    public static final Api a = new Api();
}
