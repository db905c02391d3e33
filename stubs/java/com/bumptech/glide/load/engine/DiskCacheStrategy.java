// Stand-in for Glide 3's DiskCacheStrategy (com.bumptech.glide.load.engine): whether downloads are kept on disk.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /** Neither reads nor writes the disk cache. */
    NONE,
    /** Keeps downloaded data in the disk cache (the default). */
    ALL
}
