/*
 * Holds the parsed fields of a response envelope: three result codes, three message strings, data,
 * header and fallback JSON, and a session tag. resolveCode, getMessage and getData each pick one
 * value from these by a fixed priority. BeanExecTask calls them to decide between failure and
 * success and to build what it delivers.
 */
package com.baidu.wallet.core.bean;

import android.text.TextUtils;

import com.baidu.wallet.core.KeepMarker;
import com.baidu.wallet.core.utils.ClassUtils;
import com.baidu.wallet.core.utils.StringUtils;

import org.json.JSONObject;

/**
 * Bean返回response类
 */
public class BeanResponse implements KeepMarker {
    public int altCode = 0;

    public int fallbackCode = 0;

    public int code = 0;

    public String errorMsg = null;

    public String displayMsg = null;

    public String userMsg = null;

    public JSONObject dataJson = null;

    public JSONObject headerJson = null;

    public JSONObject fallbackJson = null;

    public String tag = "";


    /**
     * 处理结果码
     */
    public int resolveCode(Class rspClass) {
        // The first non-zero value among code, altCode and fallbackCode wins; for example code 0,
        // altCode 7 and fallbackCode 3 gives 7.
        if (code != 0) {
            return code;
        }
        if (altCode != 0) {
            return altCode;
        }
        if (fallbackCode != 0) {
            return fallbackCode;
        }
        // Past this point all three codes are zero, and each branch below returns 0, whether or
        // not dataJson, fallbackJson or a simple rspClass is present.
        if (code == 0) {
            if (dataJson != null) {
                return code;
            }
            if (rspClass == null) {
                return code;
            }
            if (ClassUtils.TypeChecker.isSimpleType(rspClass)) {
                return code;
            }
        }
        if (altCode == 0) {
            if (fallbackJson != null) {
                return altCode;
            }
            if (rspClass == null) {
                return altCode;
            }
            if (ClassUtils.TypeChecker.isSimpleType(rspClass)) {
                return altCode;
            }
        }
        if (fallbackCode == 0) {
            return fallbackCode;
        }
        return -3;
    }

    /**
     * 处理结果提示语
     */
    public String getMessage() {
        // Used only when all three messages are empty; userMsg beats displayMsg, which beats
        // errorMsg.
        String ret = "系统开小差，等一会儿再试吧";

        if (!TextUtils.isEmpty(userMsg)) {
            ret = userMsg;
        } else if (!TextUtils.isEmpty(displayMsg)) {
            ret = displayMsg;
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ret = errorMsg;
        }
        return ret;
    }

    public String getData() {
        String ret = "";
        // dataJson is preferred over fallbackJson; with neither, the result is the empty string.
        if (dataJson != null) {
            ret = StringUtils.normalize(dataJson.toString());
        } else if (fallbackJson != null) {
            ret = StringUtils.normalize(fallbackJson.toString());
        }
        return ret;
    }

    public String getHeader() {
        String ret = "";
        // Empty when there is no header JSON, and BeanExecTask then treats a failure as having no
        // error content.
        if (headerJson != null) {
            ret = StringUtils.normalize(headerJson.toString());
        }
        return ret;
    }

    public String getTag() {
        return tag;
    }
}
