package com.dranerix.miyi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the app from its launcher under
 * Robolectric, with the server stand-in, prints which screen shows and writes a PNG of it; then taps
 * the views named in -Dtaps (comma-separated id names), one screen after another.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        show(0);
        String taps = System.getProperty("taps", "");
        int step = 1;
        for (String id : taps.split(",")) {
            if (!id.trim().isEmpty()) {
                Host.tap(id.trim());
                show(step++);
            }
        }
    }

    private static void show(int step) throws Exception {
        File png = new File("target/screens/screen-" + step + ".png");
        Host.shot(png);
        System.out.println("SCREEN " + step + ": " + Host.describe() + "  (" + png.getPath() + ")");
    }
}
