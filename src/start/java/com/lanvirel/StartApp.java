package com.lanvirel;

import android.app.Activity;

import com.lanvirel.ui.activities.LoginActivity;
import com.lanvirel.ui.activities.PermissionsActivity;
import com.lanvirel.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a device would, in Robolectric: SplashActivity first, then every screen the
 * app opens, up to the login screen. A PNG of each screen goes to target/screens. It is run with
 * `mvn test -Dtest=StartApp` and is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        host.start(SplashActivity.class);
        Activity shown = null;
        int count = 0;
        // At most 40 rounds of 1500 ms, about 60 s of device time. The loop stops as soon as the
        // login screen shows.
        for (int step = 0; step < 40 && !(shown instanceof LoginActivity); step++) {
            host.run(1500);
            // A screenshot is taken only when the top activity changes, so a screen that stays for
            // several rounds is saved once.
            if (host.current() != shown) {
                shown = host.current();
                // The files are numbered in the order they appear, for example
                // 03-LoginActivity.png.
                File file = new File("target/screens", String.format("%02d-%s.png", ++count, shown.getClass().getSimpleName()));
                host.screenshot(file);
                System.out.println("Screen shown: " + file);
                if (shown instanceof PermissionsActivity) {
                    // the person taps the button; the host answers the system prompt
                    shown.findViewById(R.id.btn_allow_permission).performClick();
                }
            }
        }
        host.stop();
        // This check comes after host.stop, so the backend is stopped before the failure is
        // thrown.
        if (!(shown instanceof LoginActivity)) {
            throw new AssertionError("the login screen was not reached");
        }
    }
}
