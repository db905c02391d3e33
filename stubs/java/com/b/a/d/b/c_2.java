// Stand-in for Glide 3's DiskCacheStrategy (obfuscated com.b.a.d.b.c_2).
package com.b.a.d.b;

public enum c_2 {
    /** Neither reads nor writes the disk cache. */
    NONE,
    /** Keeps downloaded data in the disk cache (the default). */
    ALL
}
