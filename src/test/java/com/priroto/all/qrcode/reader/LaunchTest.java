/*
 * Runs the app from its launcher intent through the splash screen to Home, and checks which
 * consent flags in FastSave and which consent status each path stores. await(n) advances the main
 * looper n seconds in 50 ms steps and returns the first activity of this app that was started, so
 * a null result means the app is still waiting, for example on the consent dialog. shownDialog()
 * treats a latest dialog that has been dismissed as no dialog.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.priroto.all.qrcode.reader.Activity.SplashScreenActivity;
import com.priroto.all.qrcode.reader.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher screen's way to Home, offline and online, and the gates it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Host host = new Host();

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void offlineLaunchGoesStraightHome() throws Exception {
        host.offline();
        assertTrue(host.launch() instanceof SplashScreenActivity);
        // Offline, the splash reaches Home within 10 seconds and never records a consent choice.
        assertTrue(host.await(10) instanceof StartActivity);
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
    }

    @Test
    public void firstOnlineLaunchAsksConsentAndGoesOn() throws Exception {
        host.launch();
        // Online on a first run, nothing starts within 6 seconds because the consent dialog is
        // waiting, with its continue option shown.
        assertNull(host.await(6));
        Dialog dialog = shownDialog();
        assertTrue(dialog.findViewById(R.id.eudialog_rel_continue).isShown());
        // The irrelevant option marks the user as EEA and stores consent with non-personalized
        // ads. REMOVE_ADS is read with a default of true, so false must actually have been stored.
        // The consent SDK's status becomes NON_PERSONALIZED, and the launch then goes on to Home.
        host.tap(R.id.eudialog_rel_irrelevant);
        assertFalse(dialog.isShowing());
        assertTrue(FastSave.getInstance().getBoolean("EEA_USER", false));
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", true));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(host.app).getConsentStatus());
        assertTrue(host.await(20) instanceof StartActivity);
    }

    @Test
    public void personalizedChoiceStoresItsFlags() throws Exception {
        host.launch();
        host.await(6);
        host.tap(R.id.eudialog_rel_continue);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        // The default passed is true, so this passes only if continue stored false for
        // non-personalized ads.
        assertFalse(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", true));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(host.app).getConsentStatus());
    }

    @Test
    public void storedConsentIsUsedWithoutTheDialog() throws Exception {
        // A status already held by the consent SDK lets the launch skip the dialog and copy that
        // status into the FastSave flags.
        ConsentInformation.getInstance(host.app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        host.launch();
        assertTrue(host.await(10) instanceof StartActivity);
        assertNull(shownDialog());
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }

    @Test
    public void removedAdsSkipConsent() throws Exception {
        // With ads removed, the launch shows no dialog and stores no consent flag.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        host.launch();
        assertTrue(host.await(10) instanceof StartActivity);
        assertNull(shownDialog());
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
    }

    @Test
    public void playStoreInstallsWaitForTheInterstitial() throws Exception {
        // After the installer is set to the store's package, Application.onCreate is run again,
        // and it is then that the store-users flag turns true.
        host.app.getPackageManager().setInstallerPackageName(host.app.getPackageName(), "com.android.vending");
        host.app.onCreate();
        assertTrue(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false));
        host.offline();
        host.launch();
        // Even offline, nothing starts in the first 10 seconds, but Home follows within the next
        // 12, so the wait ends after 10 and before 22 seconds of looper time.
        assertNull(host.await(10));
        assertTrue(host.await(12) instanceof StartActivity);
    }
}
