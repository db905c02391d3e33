/*
 * Checks that NetCache returns text under the key it was stored with, and null for a key never
 * written, using the banner and pet-list keys.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jalvero.scenevideoplay.util.NetCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetCacheTest {

    @Test
    public void cachedTextIsReadBackUnderItsOwnKeyOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // Null before any put in this test's application.
        assertNull(NetCache.getCache(context, NetCache.banner));
        NetCache.putCache(context, "{\"arr\":[1]}", NetCache.banner);
        assertEquals("{\"arr\":[1]}", NetCache.getCache(context, NetCache.banner));
        // A different key stays null after the banner write.
        assertNull(NetCache.getCache(context, NetCache.petList));
    }
}
