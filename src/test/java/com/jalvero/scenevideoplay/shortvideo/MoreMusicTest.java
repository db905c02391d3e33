/*
 * Opens MoreMusicActivity without extras and checks that its whole window shows exactly one text,
 * 更多音乐.
 */
package com.jalvero.scenevideoplay.shortvideo;

import static org.junit.Assert.assertEquals;

import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.module.shortvideo.detail.MoreMusicActivity;

import org.junit.Test;

/** More music: the screen shows its layout. */
public class MoreMusicTest extends ScreenTestBase {

    @Test
    public void opensItsLayout() {
        MoreMusicActivity screen = open(MoreMusicActivity.class, null);
        // texts gathers every text in the view tree, so any extra label fails this.
        assertEquals("[更多音乐]", texts(screen.getWindow().getDecorView()).toString());
    }
}
