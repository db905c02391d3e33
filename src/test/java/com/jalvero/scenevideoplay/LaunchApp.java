/*
 * Runs the inherited start test, then prints the class of the main screen it left open and every
 * visible text under that screen's window.
 */
package com.jalvero.scenevideoplay;

import org.junit.After;

/**
 * The start (README): runs the app from its launcher intent against the stand-in server until the
 * home tab has loaded, then prints the screen shown and the texts on it.
 */
public class LaunchApp extends StartTest {
    /**
     * Runs after the inherited test method, so main has already been set by it.
     */
    @After
    public void printScreen() {
        System.out.println("Screen shown: " + main.getClass().getName());
        System.out.println("Texts on screen: " + texts(main.getWindow().getDecorView()));
    }
}
