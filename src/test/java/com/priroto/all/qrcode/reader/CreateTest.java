/*
 * Drives each create form of CategorisedDisplayActivity, chosen through its pos extra, on an
 * offline Host. The tests then check the encoded payload saved as the newest SqliteHarlper history
 * row, the generated image and the result screen's actions. form, type and create wrap the usual
 * sequence: open the form, fill its fields, tap create and follow to the screen that was started.
 * copied and newestRow read back the clipboard and the database. Contacts provides the contact
 * data that the phone and contact forms query.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.all.qrcode.reader.Activity.CategorisedDisplayActivity;
import com.priroto.all.qrcode.reader.Activity.CategoryActivity;
import com.priroto.all.qrcode.reader.Activity.HistoryActivity;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.Modules.QRHistory;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;
import com.priroto.all.qrcode.reader.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Creating QR codes from each type's form, and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {
    /**
     * Every test in this class runs offline.
     */
    private final Host host = new Host().offline();

    /**
     * The pos values used below map to: 1 email, 2 Wi-Fi, 3 contact, 4 phone, 5 text, 6 website, 7
     * location, 8 application, 9 SMS.
     */
    private Activity form(int pos) {
        return host.open(new Intent(host.app, CategorisedDisplayActivity.class).putExtra("pos", pos));
    }

    private void type(int id, String text) {
        ((EditText) host.current.findViewById(id)).setText(text);
    }

    /**
     * The cast fails if tapping create starts any screen other than the result screen.
     */
    private QRCodeEmailGanratedResultActivity create() {
        host.tap(R.id.img_create_qr);
        return (QRCodeEmailGanratedResultActivity) host.follow();
    }

    /**
     * If nothing was copied, getPrimaryClip returns null and the test fails with an exception
     * here.
     */
    private String copied() {
        return ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Index 0 is taken to be the newest row, so these checks rely on getAllqrData returning rows
     * newest first.
     */
    private QRHistory newestRow() {
        return new SqliteHarlper(host.app).getAllqrData().get(0);
    }

    @Test
    public void emailFormCreatesItsCodeFromTheCategoryList() {
        host.open(new Intent(host.app, CategoryActivity.class));
        ((android.view.ViewGroup) host.current.findViewById(R.id.ll_categories)).getChildAt(0).performClick();
        assertEquals(1, host.follow().getIntent().getIntExtra("pos", -1));
        type(R.id.tiet_to, "ann@example.com");
        type(R.id.tiete_ensub, "Hi");
        type(R.id.appautocomplete, "Hello there");
        QRCodeEmailGanratedResultActivity result = create();
        assertNotNull(((ImageView) result.findViewById(R.id.img_scanfromgallery)).getDrawable());
        QRHistory row = newestRow();
        // The email payload combines a mailto: prefix with MATMSG fields, each ending in a
        // semicolon.
        assertEquals("mailto:MATMSG:TO:ann@example.com;SUB:Hi;BODY:Hello there;", row.getHi_containt());
        assertEquals("EMail", row.getHi_title_type());
        assertTrue(new File(row.getHi_image()).isFile());
        host.tap(R.id.rel_copy_qrcode);
        assertTrue(copied().contains("Message: Hello there\n"));
    }

    @Test
    public void formsRefuseEmptyOrInvalidInput() {
        // Each pair is a form position and the toast it must show when create is tapped on empty
        // fields. Position 6 is checked separately below because it rejects malformed URLs rather
        // than only empty input.
        int[][] forms = {{1, R.string.empty_message}, {2, R.string.empty_ssid}, {3, R.string.ent_contactname},
                {4, R.string.empty_call}, {5, R.string.empty_message}, {9, R.string.empty_sms_phone}};
        for (int[] form : forms) {
            form(form[0]);
            host.tap(R.id.img_create_qr);
            assertTrue(ShadowToast.showedToast(host.app.getString(form[1])));
            // A null follow means no result screen was started.
            assertNull(host.follow());
        }
        form(6);
        type(R.id.edt_text, "not a site");
        host.tap(R.id.img_create_qr);
        assertEquals(host.app.getString(R.string.invalid_website), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFormEncodesItsPayload() throws Exception {
        form(2);
        type(R.id.enput_ssid, "Home");
        // The semicolon in the password must come out escaped as "se\;cret", so that it does not
        // end the P field early.
        type(R.id.imput_pass, "se;cret");
        create();
        assertEquals("WIFI:S:Home;P:se\\;cret;;", newestRow().getHi_containt());
        form(3);
        type(R.id.tie_name, "Ann");
        type(R.id.eti_phone, "5551234");
        type(R.id.tei_email, "ann@example.com");
        type(R.id.tie_address, "Main St");
        create();
        assertEquals("MECARD:N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:Main St;;", newestRow().getHi_containt());
        host.tap(R.id.rel_copy_qrcode);
        assertTrue(copied().startsWith("Name: Ann\nPhone: 5551234\nEmail: ann@example.com\nAddress: Main St\n"));
        form(4);
        type(R.id.edt_text_phone, "5551234");
        create();
        assertEquals("tel:CALLTO:5551234", newestRow().getHi_containt());
        form(5);
        type(R.id.edt_text, "Plain words");
        create();
        assertEquals("Plain words", newestRow().getHi_containt());
        form(6);
        type(R.id.edt_text, "www.example.com");
        create();
        // The website is stored exactly as typed, with no scheme added.
        assertEquals("www.example.com", newestRow().getHi_containt());
        form(9);
        type(R.id.text_enput, "5551234");
        type(R.id.appAuto_content, "See you");
        create();
        assertEquals("SMSTO:5551234:See you", newestRow().getHi_containt());
        // blank text, after the codes above, encodes nothing
        assertNull(new QRCodeGenerator(host.app, " ", null, "PHONE_TYPE", "QR_CODE", 300).encodeAsBitmap());
    }

    /** The device's contacts: Ann (id 1) with a number, Bob (id 2) without one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone-number queries return a number only when the selection argument (or, without
            // arguments, the selection itself) ends in "1". So Ann gets "555 1234" and Bob gets an
            // empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor numbers = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ((args != null ? args[0] : selection).endsWith("1")) {
                    numbers.addRow(new Object[]{"555 1234"});
                }
                return numbers;
            }
            // Any other query is treated as a contact lookup, with the id taken from the last path
            // segment of the picked URI.
            String id = uri.getLastPathSegment();
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // Id "1" is Ann with HAS_PHONE_NUMBER "1"; any other id is Bob with "0".
            contact.addRow(new Object[]{id.equals("1") ? "Ann" : "Bob", id, id.equals("1") ? "1" : "0"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsThePhoneAndOneWithoutANumberEmptiesIt() {
        // The provider is registered under the contacts authority, so the forms' contact queries
        // are routed to it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The phone form (pos 4) and the contact form (pos 3) each have a contact picker, checked
        // against their own phone field.
        int[][] forms = {{4, R.id.edt_text_phone}, {3, R.id.eti_phone}};
        for (int[] form : forms) {
            Activity activity = form(form[0]);
            for (String id : new String[]{"1", "2"}) {
                host.tap(R.id.selecte_contact);
                Intent pick = host.nextStarted();
                assertEquals(Intent.ACTION_PICK, pick.getAction());
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
                // Ann's "555 1234" must arrive without spaces. Bob, picked second, must clear the
                // number Ann just filled in.
                assertEquals(id.equals("1") ? "5551234" : "", ((EditText) activity.findViewById(form[1])).getText().toString());
            }
        }
    }

    @Test
    public void applicationAndLocationForms() {
        form(8);
        RecyclerView apps = host.current.findViewById(R.id.recycler_view);
        // The RecyclerView gets no size unless it is measured and laid out by hand, and without
        // layout there are no view holders to click.
        apps.measure(0, 0);
        apps.layout(0, 0, 480, 800);
        assertTrue(apps.getAdapter().getItemCount() > 0);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.idle(1);
        host.follow();
        // The test expects the first listed app to be this app, encoded as its store link.
        assertEquals("market://details?id=" + host.app.getPackageName(), newestRow().getHi_containt());

        // The GPS fix and the location permission are set up before the form opens, so the
        // location form can read them when it starts.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.1);
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(host.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        form(7);
        create();
        // Only the geo: coordinates are pinned down; the text after q= is not checked.
        assertTrue(newestRow().getHi_containt().startsWith("geo:12.5,77.1?q="));
    }

    @Test
    public void resultScreenSharesSavesFavouritesAndCopies() {
        form(5);
        type(R.id.edt_text, "Plain words");
        QRCodeEmailGanratedResultActivity result = create();
        host.tap(R.id.rel_share_qrcode);
        Intent share = host.nextStarted();
        // The share may arrive wrapped in a chooser, in which case the real intent is inside
        // EXTRA_INTENT.
        Intent sent = share.hasExtra(Intent.EXTRA_INTENT) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        // The shared image must be served through this app's FileProvider authority.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.priroto.all.qrcode.reader.fileprovider/"));

        File folder = new File(newestRow().getHi_image()).getParentFile();
        // The number of files is counted before saving, so the assertion below proves that exactly
        // one new file was written.
        int saved = folder.list().length;
        host.tap(R.id.rel_save_qr);
        assertEquals(saved + 1, folder.list().length);

        host.tap(R.id.rel_favorite_qrcode);
        assertEquals(1, new SqliteHarlper(host.app).fevoritegetdata().size());
        // A second favourite tap must not add a duplicate row, so the count stays at 1.
        host.tap(R.id.rel_favorite_qrcode);
        assertEquals(1, new SqliteHarlper(host.app).fevoritegetdata().size());

        host.tap(R.id.rel_copy_qrcode);
        assertTrue(copied().contains("Plain words"));
    }

    @Test
    public void historyIsReachableFromTheFormAndTheList() {
        form(4);
        host.tap(R.id.iv_history);
        Activity history = host.follow();
        assertTrue(history instanceof HistoryActivity);
        // The form opens history with back_history 3 and records pos 4 in Constant.pos, so going
        // back can return to the phone form. The category list uses back_history 1.
        assertEquals(3, history.getIntent().getIntExtra("back_history", -1));
        assertEquals(4, Constant.pos);
        history.onBackPressed();
        assertEquals(4, host.follow().getIntent().getIntExtra("pos", -1));

        host.open(new Intent(host.app, CategoryActivity.class));
        host.tap(R.id.iv_history);
        assertEquals(1, host.follow().getIntent().getIntExtra("back_history", -1));
    }
}
