package com.priroto.all.qrcode.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.priroto.all.qrcode.reader.Utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import promoted.PromotedAppsServer;

/**
 * The host's part of running the app under Robolectric: start the manifest's launcher activity,
 * run the main looper through the app's delays, build each activity the app starts, tap views and
 * draw screens.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity current;

    public Host() {
        // a 60 Hz display whose frames come as the clock runs, so the home screen's endless bounce
        // animation can't hold the looper
        ShadowChoreographer.setPaused(true);
        // Each frame comes after 16 ms of looper time, so frames only advance as idle() moves the
        // clock.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // a device has an id of its own
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a7d9e1b4c60");
        // Runs before any activity is built, so the app reads the redirected URLs from its first
        // request.
        promotedApps();
        // each test is a new app process, whose file provider has not yet read the storage roots
        try {
            // "sCache" is a private static field of FileProvider. If the library renames it, every
            // Host fails with IllegalStateException.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static, so every Host in the same class loader shares it and the server starts at most once
     * there.
     */
    private static String promotedAppsUrl;

    /**
     * Points the app's promoted-apps links at -Dqrcode.promoted.url, or else at the stand-in
     * server, started once on this machine.
     */
    private void promotedApps() {
        if (promotedAppsUrl == null) {
            promotedAppsUrl = System.getProperty("qrcode.promoted.url", null);
            if (promotedAppsUrl == null) {
                try {
                    promotedAppsUrl = PromotedAppsServer.start().url();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Every region gets the same address, so whichever region the app picks reaches the same
        // server.
        Constant.all = Constant.africa = Constant.asia = Constant.europe = Constant.india = Constant.usa = promotedAppsUrl;
    }

    /** Runs the main looper while the app waits for an answer from another thread. */
    public void awaitAnswer(BooleanSupplier answered) throws InterruptedException {
        // With 600 rounds, this waits up to about 30 s of real time and 30 s of looper time, then
        // returns without failing.
        awaitAnswer(answered, 600);
    }

    public void awaitAnswer(BooleanSupplier answered, int times) throws InterruptedException {
        for (int i = 0; i < times && !answered.getAsBoolean(); i++) {
            // The real sleep lets the other thread finish. The looper time then runs whatever
            // callback it posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public Host offline() {
        // A null active network is what the app's connectivity checks read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return this;
    }

    public Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private org.robolectric.android.controller.ActivityController<? extends Activity> shown;

    /** Builds this activity and shows it; the one shown before it pauses, as on a device. */
    public Activity open(Intent intent) {
        try {
            // The intent needs an explicit component. A launch intent that resolves to nothing
            // throws a NullPointerException here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (shown != null) {
                // The previous activity is only paused, never stopped or destroyed, so its views
                // stay usable.
                shown.pause();
            }
            shown = Robolectric.buildActivity(type, intent).setup();
            current = shown.get();
            // Runs after setup(), when the surface views have registered their callbacks.
            createSurfaces();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next activity the app started, or null; intents for other apps are only recorded. */
    public Intent nextStarted() {
        // Each call takes one intent off the queue, so a later call sees the next one.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Runs the app for up to this many seconds, until it starts an activity of its own; answers
     * from the app's other threads get a little real time too.
     */
    public Activity await(int seconds) throws InterruptedException {
        // Runs seconds × 20 rounds of 50 ms of app time. For example, await(10) is 200 rounds: 10
        // s of app time and about 1 s of real sleep.
        for (int i = 0; i < seconds * 20; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity next = follow();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Builds the next activity of this app that was started, as the device would. */
    public Activity follow() {
        Intent intent;
        // Intents for other packages, and intents without a component, are dropped while
        // searching. Only the first own-app intent opens; any later ones stay queued.
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return open(intent);
            }
        }
        return null;
    }

    /** Taps the view with this id in the dialog on top, or else in the current activity. */
    public void tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog is still the latest one, so isShowing() decides. An id missing from
        // the dialog falls back to the activity.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = current.findViewById(id);
        }
        // Throws a NullPointerException if neither the dialog nor the activity has this id.
        view.performClick();
        // One second of looper time runs the work the click posted and any short delays.
        idle(1);
    }

    /** The user allows every permission the app asks for, but these. */
    public void grantPermissionsBut(String... denied) throws Exception {
        java.util.List<String> refused = java.util.Arrays.asList(denied);
        // requestedPermissions is null when the manifest requests none, and this loop would then
        // throw.
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (!refused.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
    }

    /** The display gives the current screen's surface views their surface. */
    public void createSurfaces() {
        for (android.view.SurfaceView view : findAll(current.getWindow().getDecorView(), android.view.SurfaceView.class)) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // Only surfaceCreated is sent; no surfaceChanged or surfaceDestroyed follows.
                callback.surfaceCreated(holder);
            }
        }
        idle(1);
    }

    private static <T> java.util.List<T> findAll(View view, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((android.view.ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A picture of a QR code holding this text, as a PNG file (needs native graphics). */
    public static File qrPicture(String text) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Matrix and bitmap are both 300 × 300. Set modules become opaque black, the rest
                // opaque white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lays the view out on a 480 x 800 screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Draws the screen (the dialog on top, if any) to a PNG file. */
    public File screenshot(File file) throws IOException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Same rule as tap(): a showing dialog is drawn instead of the activity.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file must have a parent directory; otherwise getParentFile() is null and this
        // throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
