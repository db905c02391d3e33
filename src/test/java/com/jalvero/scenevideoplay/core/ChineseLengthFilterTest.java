/*
 * Exercises ChineseLengthFilter with a limit of 12 through a real EditText's filter chain. A
 * Chinese character counts as two and a Latin letter as one. A one-element array counts the
 * over-limit listener's calls.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.jalvero.scenevideoplay.util.ChineseLengthFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChineseLengthFilterTest {

    @Test
    public void chineseCountsTwoAndAnEditOverTheLimitIsRejectedWhole() {
        final int[] overs = {0};
        ChineseLengthFilter filter = new ChineseLengthFilter(12);
        filter.setOverLimitListener(new ChineseLengthFilter.OnOverLimitListener() {
            @Override
            public void onOverLimit() {
                overs[0]++;
            }
        });
        EditText nickname = new EditText(RuntimeEnvironment.getApplication());
        nickname.setFilters(new InputFilter[] {filter});
        // Two Chinese characters and two letters: 2+2+1+1 = 6 of 12.
        nickname.append("小明ab");
        // Five more: 6 + 5 = 11 of 12.
        nickname.append("小红c");
        assertEquals("小明ab小红c", nickname.getText().toString());
        assertEquals(0, overs[0]);
        // 11 + 2 = 13 is over the limit, so the whole append is dropped rather than cut, and the
        // listener fires once.
        nickname.append("de");
        assertEquals("小明ab小红c", nickname.getText().toString());
        assertEquals(1, overs[0]);
        // 11 + 1 = 12 fits exactly, and the listener stays at one call.
        nickname.append("d");
        assertEquals("小明ab小红cd", nickname.getText().toString());
        assertEquals(1, overs[0]);
        // at the limit, a selection replaced by as much text still fits
        nickname.getText().replace(6, 8, "ef");
        // Indexes 6 to 8 held "cd"; swapping two letters for two keeps the count at 12.
        assertEquals("小明ab小红ef", nickname.getText().toString());
        assertEquals(1, overs[0]);
    }
}
