package com.jalvero.scenevideoplay.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {
    int maxLength;
    String chineseRegex = "[\\u4e00-\\u9fa5]";
    private OnOverLimitListener overLimitListener;

    public interface OnOverLimitListener {
        void onOverLimit();
    }

    public ChineseLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dst, int dstart, int dend) {
        // The whole current text and the whole source are counted, not only the span being
        // replaced. An edit over the limit is rejected entirely, not cut to fit.
        int lengthA = dst.toString().length() + countChineseChars(dst.toString());
        int lengthB = source.toString().length() + countChineseChars(source.toString());
        if ((lengthA + lengthB) > maxLength) {
            if (overLimitListener != null) {
                overLimitListener.onOverLimit();
            }
            source = "";
        }
        return source;
    }

    private int countChineseChars(String str) {
        Pattern pattern = Pattern.compile(chineseRegex);
        Matcher m = pattern.matcher(str);
        int i = 0;
        int count = 0;
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
            for (i = 0; i <= m.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    public void setOverLimitListener(OnOverLimitListener overLimitListener) {
        this.overLimitListener = overLimitListener;
    }
}
