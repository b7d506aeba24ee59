/*
 * Robolectric tests that drive the scan flow: start screen to scan hub, camera scanning, gallery
 * scanning, and the buttons on the result screen. Camera scans work by naming a QR picture in the
 * CameraSource.FRAME_PROPERTY system property before the scanner opens; the camera stub reads it
 * when the preview starts and keeps feeding that frame to the detector. Gallery scans hand the hub
 * a picked file through a simulated activity result. The history table, read through
 * SqliteHarlper, shows whether each scan added exactly one row.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.priroto.all.qrcode.reader.Activity.QRDetailsActivity;
import com.priroto.all.qrcode.reader.Activity.ScannActivity;
import com.priroto.all.qrcode.reader.Activity.ScannedBarcodeActivity;
import com.priroto.all.qrcode.reader.Activity.StartActivity;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The scan hub, camera and gallery scanning, and the scan result's buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from its own Host.
     */
    private final Host host = new Host().offline();

    /**
     * Opens the start screen, taps its start button and returns whatever screen follow() gives
     * next: the scan hub when all permissions are granted, or the screen that goes on to ask for
     * CAMERA when it is not.
     */
    private Activity tapStart() {
        host.open(new Intent(host.app, StartActivity.class));
        host.tap(R.id.iv_start);
        return host.follow();
    }

    /** Points the camera at a QR code holding this text and returns the result screen. */
    private QRDetailsActivity scan(String text) throws Exception {
        // The property has to be set before the scanner opens, because the camera stub reads it
        // only once, when the preview starts.
        System.setProperty(CameraSource.FRAME_PROPERTY, Host.qrPicture(text).getPath());
        host.open(new Intent(host.app, ScannedBarcodeActivity.class));
        // the code stays in view a moment before the result screen shows
        host.idle(1);
        return (QRDetailsActivity) host.follow();
    }

    /**
     * Counts the saved history rows; tests compare this count before and after a scan.
     */
    private int historySize() {
        return new SqliteHarlper(host.app).getAllqrData().size();
    }

    @Test
    public void grantedPermissionsOpenTheScanHub() throws Exception {
        // With no permission named, nothing is left out of the grant, so the hub opens without a
        // permission prompt.
        host.grantPermissionsBut();
        assertTrue(tapStart() instanceof ScannActivity);
        host.tap(R.id.rl_scan_camera);
        assertTrue(host.follow() instanceof ScannedBarcodeActivity);
    }

    @Test
    public void deniedPermissionShowsToastAndStays() throws Exception {
        host.grantPermissionsBut(Manifest.permission.CAMERA);
        Activity dexter = tapStart();
        host.idle(1);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the permission request but never answers it, so the test sends the
        // refusal back itself.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        host.idle(1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("needs Contact and Storage permissions"));
        // Null here means the refusal started no further screen.
        assertNull(host.follow());
    }

    @Test
    public void cameraScanOpensTheResultForEachType() throws Exception {
        host.grantPermissionsBut();
        // Each pair is a code's raw text and the "pos" extra the result screen is expected to
        // receive. Unterminated forms are included on purpose: "WIFI:S:HomeP:secret:\nT:WPA" still
        // gives 8 and the MECARD without ';' still gives 0, both through the detector stub's
        // prefix checks. "SMSTO:5551234" with no message still gives 5.
        String[][] codes = {
                {"tel:5551234", "3"}, {"mailto:MATMSG:TO: ann@example.com;SUB:Hi;BODY:Hello there;", "1"},
                {"MATMSG:TO:ann@example.com;SUB:Hi;BODY:Hello there;;", "1"}, {"http://example.com", "7"},
                {"https://example.com", "11"}, {"MECARD:N:AnnTEL:5551234EMAIL:ann@example.comADR:Main St", "0"},
                {"MECARD:N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:Main St;;", "0"},
                {"SMSTO:5551234:See you", "5"}, {"Plain words", "6"}, {"geo:12.5,77.1", "9"},
                {"WIFI:S:Home;T:WPA;P:secret;;", "8"}, {"WIFI:S:HomeP:secret:\nT:WPA", "8"}, {"SMSTO:5551234", "5"},
                {"BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20270101T100000Z\nDTEND:20270101T110000Z\nLOCATION:Room 1\nEND:VEVENT", "10"}};
        for (String[] code : codes) {
            // Read on every pass because history builds up across the loop, so the check is always
            // the previous count plus one.
            int rows = historySize();
            QRDetailsActivity details = scan(code[0]);
            // one result screen opened for all the frames
            assertNull(code[0], host.nextStarted());
            assertEquals(code[0], Integer.parseInt(code[1]), details.getIntent().getIntExtra("pos", -1));
            assertEquals(code[0], rows + 1, historySize());
            assertNotNull(((android.widget.ImageView) details.findViewById(R.id.img_scanfromgallery)).getDrawable());
            host.tap(R.id.app_send_btn);
            // Every code type must start some intent from the send button.
            assertNotNull(code[0], host.nextStarted());
        }
    }

    @Test
    public void cameraStartsOnceItsPermissionIsGranted() throws Exception {
        System.setProperty(CameraSource.FRAME_PROPERTY, Host.qrPicture("Plain words").getPath());
        // The scanner opens before any permission is granted, so it must ask for CAMERA itself.
        Activity scanner = host.open(new Intent(host.app, ScannedBarcodeActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting in the shadow app first keeps the app's permission state in line with the
        // GRANTED result passed to the activity next.
        host.grantPermissionsBut();
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.idle(1);
        assertTrue(host.follow() instanceof QRDetailsActivity);
    }

    @Test
    public void emailCopyKeepsTheWholeMessage() throws Exception {
        host.grantPermissionsBut();
        scan("MATMSG:TO:ann@example.com;SUB:Hi;BODY:Hello there;;");
        host.tap(R.id.img_copy);
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the start is checked, so text after the message line may change without breaking
        // the test.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Email:ann@example.com\nSub: Hi\nMessage: Hello there\n"));
    }

    @Test
    public void flashlightTogglesTheTorch() throws Exception {
        host.grantPermissionsBut();
        // With a path that holds no image, the camera stub decodes no bitmap and posts no frames,
        // so the scanner stays open for both flashlight taps.
        System.setProperty(CameraSource.FRAME_PROPERTY, "");
        ScannedBarcodeActivity scanner = (ScannedBarcodeActivity) host.open(new Intent(host.app, ScannedBarcodeActivity.class));
        host.tap(R.id.app_img_flashlight);
        // The camera is read from the activity's private field "camera" by reflection, so renaming
        // that field breaks this test.
        Field field = ScannedBarcodeActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        host.tap(R.id.app_img_flashlight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void galleryPictureOpensTheResultInGalleryTheme() throws Exception {
        ScannActivity hub = (ScannActivity) host.open(new Intent(host.app, ScannActivity.class));
        host.tap(R.id.rl_scan_gallery);
        Intent pick = host.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the gallery's answer as if the user had picked this generated WiFi code
        // picture.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.qrPicture("WIFI:S:Home;T:WPA;P:secret;;"))));
        Intent details = host.nextStarted();
        // The theme extra's key and value are the same string.
        assertEquals("gellery_theme_style", details.getStringExtra("gellery_theme_style"));
        assertEquals(8, details.getIntExtra("pos", -1));
        assertEquals("Home", details.getStringExtra("txt_ssid"));

        // Points at none.png beside the generated pictures; the checks that follow expect no
        // result screen and the "no QR code found" toast.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.qrPicture("x").getParentFile().toPath().resolve("none.png").toFile())));
        assertNull(host.nextStarted());
        assertEquals(host.app.getString(R.string.no_qr_code_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultButtonsFavouriteShareCopyDeleteAndBack() throws Exception {
        host.grantPermissionsBut();
        QRDetailsActivity details = scan("Plain words");
        SqliteHarlper database = new SqliteHarlper(host.app);
        host.tap(R.id.rel_send_favroite);
        // The first tap adds one favourite row and the label switches to "Unfavorite"; the second
        // tap removes the row again.
        assertEquals(1, database.fevoritegetdata().size());
        assertEquals("Unfavorite", ((TextView) details.findViewById(R.id.app_favorite_btn)).getText().toString());
        host.tap(R.id.rel_send_favroite);
        assertEquals(0, database.fevoritegetdata().size());

        host.tap(R.id.img_shre);
        // The share goes out wrapped in a chooser, so the ACTION_SEND intent sits in its
        // EXTRA_INTENT.
        Intent share = host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared image must be a content URI from the app's FileProvider authority, not a file
        // URI.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.priroto.all.qrcode.reader.fileprovider/"));

        host.tap(R.id.img_copy);
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Plain words"));

        host.tap(R.id.iv_backbtn);
        assertTrue(host.follow() instanceof ScannActivity);

        // Points the host back at the result screen, so the delete tap reaches it instead of the
        // hub that follow() returned.
        host.current = details;
        host.tap(R.id.img_delete);
        // The single scan's history row is gone and the result screen is closing.
        assertEquals(0, historySize());
        assertTrue(details.isFinishing());
    }
}
