/*
 * Checks TimeFormatter's "... ago" texts. The default time zone is switched to GMT-5 before each
 * test and restored after it, so the results cannot depend on the machine's zone.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;

import com.jalvero.scenevideoplay.util.TimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** The "... ago" texts, the same whatever the device's time zone. */
public class TimeFormatterTest {
    /**
     * Interval units in milliseconds.
     */
    private static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private TimeZone saved;

    @Before
    public void farFromChina() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-5"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(saved);
    }

    /**
     * Formats the gap from a fixed start to start plus millis, with both passed as decimal
     * strings.
     */
    private static String ago(long millis) {
        long old = 1500000000000L;
        return TimeFormatter.formatIntervalStr(String.valueOf(old), String.valueOf(old + millis));
    }

    @Test
    public void intervalShowsItsLargestUnit() {
        assertEquals("刚刚", ago(30 * 1000));
        assertEquals("5分前", ago(5 * MINUTE));
        assertEquals("2时5分前", ago(2 * HOUR + 5 * MINUTE));
        assertEquals("3天前", ago(3 * DAY));
        // 61 days reads as 2 months and 732 days as 2 years, while 365 and 699 days both read 1
        // year, so counts are floored.
        assertEquals("2月前", ago(61 * DAY));
        assertEquals("2年前", ago(732 * DAY));
        assertEquals("2时0分前", ago(2 * HOUR));
        // Whole hours keep "0分"; the 30 extra seconds of 3 h 30 s are dropped.
        assertEquals("3时0分前", ago(3 * HOUR + 30 * 1000));
        assertEquals("1年前", ago(365 * DAY));
        assertEquals("1年前", ago(699 * DAY));
        // An end before the start gives the error text.
        assertEquals("时间有误", TimeFormatter.formatIntervalStr("2000", "1000"));
    }

    @Test
    public void elapsedCountsFromNow() {
        // Measured against the current clock, so a time 3 days back reads 3 days.
        assertEquals("3天前", TimeFormatter.formatElapsed(System.currentTimeMillis() - 3 * DAY));
    }
}
