/*
 * Tests ConstantMethod's consent flow as an ordinary screen triggers it, and Get_Link's choice of
 * region. openScreenOfEeaUser marks the user as EEA in FastSave, opens FavouriteActivity and idles
 * the host once. Each consent test then inspects the latest dialog, the FastSave flags and the SDK
 * status. The time-zone test changes the process-wide default TimeZone and Constant.europe, and
 * restores both in its finally block.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.priroto.all.qrcode.reader.Activity.FavouriteActivity;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * The consent request that every screen runs for an EEA user without recorded consent, and
 * the promoted-apps link picked for the device's region.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own Host.
     */
    private final Host host = new Host();

    private Activity openScreenOfEeaUser() {
        // The flag is set before the screen opens, because the screen reads it when deciding
        // whether to run the consent request.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        Activity activity = host.open(new Intent(host.app, FavouriteActivity.class));
        host.idle(1);
        return activity;
    }

    @Test
    public void screenAsksConsentAndStaysPut() {
        openScreenOfEeaUser();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        host.tap(R.id.eudialog_rel_continue);
        assertFalse(dialog.isShowing());
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        // The default is true, so this assertion passes only if false was actually stored.
        assertFalse(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", true));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(host.app).getConsentStatus());
        // No activity was started, which is the staying-put behaviour this test is named for.
        assertNull(host.nextStarted());
    }

    @Test
    public void storedStatusIsSavedWithoutDialog() {
        // Storing a status before the screen opens sends the flow down SaveConsent's path with no
        // dialog; the default of false then proves that true was written.
        ConsentInformation.getInstance(host.app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        openScreenOfEeaUser();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }

    @Test
    public void exitChoiceClosesTheScreen() {
        Activity activity = openScreenOfEeaUser();
        host.tap(R.id.eudialog_rel_exit);
        assertTrue(activity.isFinishing());
        // Exit writes no consent, so the flag is still absent and its default false is read back.
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
    }

    @Test
    public void linkFollowsTheTimeZoneRegion() {
        TimeZone saved = TimeZone.getDefault();
        String europe = Constant.europe;
        // Each pair is a zone id and the region it should map to; Sydney matches no prefix and so
        // falls through to "all".
        String[][] zones = {{"Asia/Kolkata", "india"}, {"Asia/Tokyo", "asia"}, {"Europe/Paris", "europe"},
                {"Africa/Cairo", "africa"}, {"America/Chicago", "usa"}, {"Australia/Sydney", "all"}};
        try {
            for (String[] zone : zones) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone[0]));
                ConstantMethod.Get_Link();
                assertEquals(zone[1], Constant.zone);
            }
            // Changing the field just before the call shows that api_link takes Constant.europe's
            // value at call time.
            Constant.europe = "http://127.0.0.1:1/europe";
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
            ConstantMethod.Get_Link();
            assertEquals(Constant.europe, Constant.api_link);
        } finally {
            // TimeZone's default is shared by the whole process, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(saved);
            Constant.europe = europe;
        }
    }
}
