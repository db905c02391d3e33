// Stand-in for Glide 3's RequestManager (the object com.b.a.l.a/c return): starts a load of a URL, path or resource id.
package com.b.a;

public class RequestManager {

    private final l glide;

    RequestManager(l glide) {
        this.glide = glide;
    }

    /** load(String): an http(s) URL, a file:// or content:// URI, or a plain file path. */
    public RequestBuilder a(String model) {
        return new RequestBuilder(glide, model);
    }

    /** load(Integer): a drawable or mipmap resource id. */
    public RequestBuilder a(int resourceId) {
        return new RequestBuilder(glide, resourceId);
    }
}
