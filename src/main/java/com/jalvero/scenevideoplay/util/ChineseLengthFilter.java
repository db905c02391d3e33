/*
 * Caps the weighted length of text typed into an Android text field: each character in the CJK
 * range matched by chineseRegex weighs two, and any other character weighs one. The filter is
 * built with the cap, and a listener set later is told each time an edit is refused.
 * countChineseChars supplies the extra weight for both the kept text and the incoming text.
 */
package com.jalvero.scenevideoplay.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {
    int maxLength;
    /**
     * Matches one character at a time, so each match is one character to count again.
     */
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
        // The current text without the span being replaced and the whole source are counted. An
        // edit over the limit is rejected entirely, not cut to fit.
        String kept = dst.subSequence(0, dstart).toString() + dst.subSequence(dend, dst.length());
        // Weighted length is plain length plus one per matched character, so "ab中" counts 3 + 1 =
        // 4.
        int keptLength = kept.length() + countChineseChars(kept);
        int sourceLength = source.toString().length() + countChineseChars(source.toString());
        // An edit that lands exactly on maxLength passes; only going over it is refused.
        if ((keptLength + sourceLength) > maxLength) {
            if (overLimitListener != null) {
                overLimitListener.onOverLimit();
            }
            // Under the InputFilter contract, returning an empty string replaces the inserted text
            // with nothing.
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
            // The regex has no groups, so groupCount() is 0 and this inner loop adds exactly one
            // per match.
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
