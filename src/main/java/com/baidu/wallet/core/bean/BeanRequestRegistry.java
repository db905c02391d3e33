/*
 * Process-wide singleton that maps request names to RequestBase objects. Null or empty names are
 * ignored on put, remove and get, and get returns null for them. A put with an existing name
 * replaces the earlier request. removeFinished drops every entry whose finished flag is set. Only
 * getInstance is synchronized.
 */
package com.baidu.wallet.core.bean;

import android.text.TextUtils;

import com.baidu.wallet.core.KeepMarker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BeanRequestRegistry implements KeepMarker {

    private static BeanRequestRegistry instance = null;

    private final HashMap requests = new HashMap();

    public static synchronized BeanRequestRegistry getInstance() {
        if (instance == null) {
            instance = new BeanRequestRegistry();
        }
        return instance;
    }

    public RequestBase getRequest(String requestName) {
        if (requestName == null || requestName.equals("")) {
            return null;
        }
        return (RequestBase) requests.get(requestName);
    }

    public void putRequest(String name, RequestBase beanRequest) {
        if (name != null && !name.equals("") && beanRequest != null) {
            requests.put(name, beanRequest);
        }
    }

    public void clear() {
        requests.clear();
    }

    public void remove(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            requests.remove(tag);
        }
    }

    /**
     * 移除已完成请求
     */
    public void removeFinished() {
        // Tags are gathered first and removed in a second loop, because removing from a HashMap
        // while iterating its key set throws ConcurrentModificationException.
        Set<String> set = requests.keySet();
        Set<String> finishedTags = new HashSet<String>();
        for (String tag : set) {
            // Values are never null here, since putRequest rejects null requests.
            if (((RequestBase) requests.get(tag)).finished) {
                finishedTags.add(tag);
            }
        }
        for (String tag : finishedTags) {
            remove(tag);
        }
    }
}
