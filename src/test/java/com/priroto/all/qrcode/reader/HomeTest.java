/*
 * Drives the home screen under Robolectric through a shared Host: each test opens StartActivity,
 * taps views by id, and checks the dialogs, stored FastSave flags, view visibility and the VIEW
 * intents the screen sends out. Most tests call offline() first so the screen makes no network
 * request, while the promoted-apps test stays online so the strip can load from the URL Host sets.
 * Started intents are read one at a time, oldest first, from the application's queue, so
 * assertions must follow the order of the taps.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.priroto.all.qrcode.reader.Activity.ExitActivity;
import com.priroto.all.qrcode.reader.Activity.SettingActivity;
import com.priroto.all.qrcode.reader.Activity.StartActivity;
import com.priroto.all.qrcode.reader.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home's remove-ads, rate and privacy links, promoted apps, settings and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own Host, whose
     * constructor resets the promoted-apps URLs and the file provider's cached roots.
     */
    private final Host host = new Host();

    private StartActivity home() {
        // Host.open pauses the activity it showed before, fully sets up this one and makes it
        // current, which is where tap() looks when no dialog is showing.
        return (StartActivity) host.open(new Intent(host.app, StartActivity.class));
    }

    /**
     * Pops the oldest unread started intent, requires it to be a VIEW action and returns its data
     * URI as text; with nothing started, getAction throws a NullPointerException.
     */
    private String nextView() {
        Intent intent = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void removeAdsAsksThenBuysNothingHere() {
        host.offline();
        StartActivity home = home();
        // tap() searches the latest showing dialog first, then the current activity, and idles the
        // looper one second so the click's effects land before the assertions.
        host.tap(R.id.iv_remove_ads);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Confirm Your In-App Purchase", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        host.tap(R.id.dialog_conform_btn_yes);
        assertFalse(dialog.isShowing());
        // Confirming only closes the dialog: REMOVE_ADS stays false and the button stays visible.
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_remove_ads).getVisibility());

        host.tap(R.id.iv_remove_ads);
        // The second tap opens a new dialog, so the cancel path is checked on that one.
        dialog = ShadowDialog.getLatestDialog();
        host.tap(R.id.dialog_conform_btn_no);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consentDialogRemoveAdsStartsThePurchaseOnly() throws Exception {
        // await(6) runs 120 steps of 50 ms looper time, long enough for the consent dialog to show
        // without the launch reaching Home.
        host.launch();
        host.await(6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        host.tap(R.id.eudialog_rel_removeads);
        assertFalse(dialog.isShowing());
        // A null from await(20) means no activity of this app starts after the remove-ads choice,
        // and neither REMOVE_ADS nor ADS_CONSENT_SET is stored.
        assertEquals(null, host.await(20));
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
    }

    @Test
    public void rateAndPrivacyOpenTheirPages() {
        host.offline();
        home();
        host.tap(R.id.iv_rate);
        // The rate link is Constant.rate_url followed by the app's own package name.
        assertEquals(Constant.rate_url + "com.priroto.all.qrcode.reader", nextView());
        host.tap(R.id.ll_privacy);
        // Home's privacy link is ad_policy_link, while the settings screen uses
        // privacy_policy_url.
        assertEquals(Constant.ad_policy_link, nextView());
    }

    @Test
    public void promotedAppsFillTheStripAndOpenTheirPage() throws Exception {
        StartActivity home = home();
        View strip = home.findViewById(R.id.own_ad_layout);
        // The list arrives from another thread: awaitAnswer alternates 50 ms of real sleep with 50
        // ms of looper time, up to 600 rounds, and stops as soon as the strip is visible.
        host.awaitAnswer(() -> strip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("Bar Code Scanner", ((TextView) home.findViewById(R.id.tv_app_name1)).getText().toString());
        // The fourth slot opens a dialog naming its app; install closes it and sends a VIEW intent
        // to that package's rate_url page.
        host.tap(R.id.homestatic_app_layout_4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Voice Recorder", ((TextView) dialog.findViewById(R.id.dialog_app_name)).getText().toString());
        host.tap(R.id.dialog_app_btn_install);
        assertFalse(dialog.isShowing());
        assertEquals(Constant.rate_url + "com.example.voice.recorder", nextView());
    }

    @Test
    public void promotedStripStaysHiddenOfflineOrOnAShortAnswer() {
        host.offline();
        StartActivity home = home();
        View strip = home.findViewById(R.id.own_ad_layout);
        assertEquals(View.GONE, strip.getVisibility());
        // parseData takes JSON directly: a false status with no data, then a true status with a
        // single app, and the strip stays GONE both times.
        home.parseData("{\"status\":\"false\",\"data\":[]}");
        assertEquals(View.GONE, strip.getVisibility());
        home.parseData("{\"status\":\"true\",\"data\":[{\"app_name\":\"A\",\"icon_url\":\"\",\"package_name\":\"a\"}]}");
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void settingsOfferRateAndPrivacyPolicy() {
        host.offline();
        home();
        host.tap(R.id.iv_setting);
        // follow() builds the SettingActivity the tap started and makes it current, so the next
        // taps hit its views.
        assertTrue(host.follow() instanceof SettingActivity);
        host.tap(R.id.rl_rate);
        assertEquals(Constant.rate_url + "com.priroto.all.qrcode.reader", nextView());
        host.tap(R.id.rl_privacy_policy);
        assertEquals(Constant.privacy_policy_url, nextView());
    }

    @Test
    public void backAsksBeforeLeaving() {
        host.offline();
        // Back starts ExitActivity instead of leaving, and follow() builds it.
        home().onBackPressed();
        Activity exit = host.follow();
        assertTrue(exit instanceof ExitActivity);
        // No starts Home again and finishes the exit screen.
        host.tap(R.id.btn_exit_no);
        assertTrue(host.follow() instanceof StartActivity);
        assertTrue(exit.isFinishing());

        // home() opens a new StartActivity, pausing the exit screen Host showed last.
        home().onBackPressed();
        exit = host.follow();
        host.tap(R.id.btn_exit_yes);
        assertTrue(exit.isFinishing());
        // Yes finishes the exit screen and starts no activity of this app, so follow() drains the
        // queue and returns null.
        assertEquals(null, host.follow());
    }
}
