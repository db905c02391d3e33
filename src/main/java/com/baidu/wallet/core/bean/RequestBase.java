/*
 * Base for requests held in BeanRequestRegistry. Subclasses supply a path and a caching flag. The
 * finished flag set by markFinished is what removeFinished checks. getParam reads one value from
 * an ampersand-separated query string.
 */
package com.baidu.wallet.core.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * 请求维护BASE类
 */
public abstract class RequestBase {
    private static final String TAG = "BeanRequestBase";
    protected boolean finished = false;

    public abstract String getPath();

    public abstract boolean isCached();

    /**
     * 从url中按key获取value
     */
    @SuppressLint("DefaultLocale")
    public String getParam(String url, String key) {
        // Each name is matched against key in upper- and lower-case form, for example url
        // a=1&B=x%20y with key b gives x y. A key in mixed case can match only a name with the
        // identical mixed case. Only text up to a second = is used, and any exception gives the
        // empty string.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = "";
        try {
            String paramsArray[] = url.split("&");
            for (String param : paramsArray) {
                String argu[] = param.split("=");
                if (argu == null || TextUtils.isEmpty(argu[0])) {
                    continue;
                }
                if ((key.equals(argu[0].toUpperCase()) || key
                        .equals(argu[0].toLowerCase())) && argu.length > 1) {
                    return URLDecoder.decode(argu[1]);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 标记一个请求已完成
     */
    protected void markFinished() {
        finished = true;
    }
}
