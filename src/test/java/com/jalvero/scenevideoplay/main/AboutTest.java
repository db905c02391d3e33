/*
 * Checks that tapping the title head opens the left menu and that its about row then starts the
 * about screen. The screen is identified by the image resource its title view shows.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.module.main.AboutMyselfActivity;
import com.jalvero.scenevideoplay.module.main.MainActivity;

import org.junit.Test;

/** The about page opens from the left menu. */
public class AboutTest extends MainScreenTestBase {

    @Test
    public void aboutPageOpensFromTheLeftMenu() {
        MainActivity main = openMain();
        // The head tap opens the left menu first; the about row is tapped only after tap() has let
        // the main looper run.
        tap(main.findViewById(R.id.imgTitleHead));
        tap(main.findViewById(R.id.aboutTUEM));
        AboutMyselfActivity about = openNext(main, AboutMyselfActivity.class);
        assertEquals(R.mipmap.about_our, shownRes(about.findViewById(R.id.imgTitle)));
    }
}
