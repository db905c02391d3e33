// Stand-in for Glide 3's RequestManager (com.bumptech.glide, what Glide.with returns): starts a load of a URL, path or resource id.
package com.bumptech.glide;

public class RequestManager {

    private final Glide glide;

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    /** An http(s) URL, a file:// or content:// URI, or a plain file path. */
    public GenericRequestBuilder load(String model) {
        return new GenericRequestBuilder(glide, model);
    }

    /** A drawable or mipmap resource id. */
    public GenericRequestBuilder load(Integer resourceId) {
        return new GenericRequestBuilder(glide, resourceId);
    }
}
