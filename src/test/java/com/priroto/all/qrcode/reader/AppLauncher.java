package com.priroto.all.qrcode.reader;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a device would: the manifest's launcher activity, then every activity the app
 * starts, running the main looper through the app's delays, with a PNG of each screen under
 * target/screens. The device is offline unless -Dqrcode.online=true; -Dqrcode.taps=id,id taps
 * those views, one after another, once the app has settled; -Dqrcode.allow=true has the user
 * allow every permission the app asks for. The promoted-apps links point at
 * -Dqrcode.promoted.url, or else at the stand-in server started on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        // Boolean.getBoolean reads a system property. If the property is absent it returns false,
        // so the device is offline by default.
        if (!Boolean.getBoolean("qrcode.online")) {
            host.offline();
        }
        if (Boolean.getBoolean("qrcode.allow")) {
            host.grantPermissionsBut();
        }
        // An unset property splits to {""}, and the isEmpty check then stops any tapping.
        String[] taps = System.getProperty("qrcode.taps", "").split(",");
        Activity activity = host.launch();
        int screen = 0;
        int tap = 0;
        while (activity != null) {
            // The condition never holds.
            host.awaitAnswer(() -> false, 60);
            // The counter is incremented before it is used, so files start at 01. Two digits keep
            // the names sorted up to 99.
            File png = host.screenshot(new File("target/screens", String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName())));
            System.out.println("screen: " + png);
            Activity next = host.await(25);
            // A view is tapped only when the screen started nothing on its own and taps remain.
            if (next == null && tap < taps.length && !taps[tap].isEmpty()) {
                host.screenshot(new File("target/screens", String.format("%02d-%s-before-%s.png", ++screen, activity.getClass().getSimpleName(), taps[tap])));
                // getIdentifier returns 0 for an id name the app does not define.
                host.tap(activity.getResources().getIdentifier(taps[tap++], "id", activity.getPackageName()));
                next = host.await(25);
                if (next == null) {
                    // If a tap opens nothing, the same screen is captured again before the next
                    // tap. The loop ends once a screen starts nothing and no taps remain.
                    next = activity;
                }
            }
            activity = next;
        }
    }
}
