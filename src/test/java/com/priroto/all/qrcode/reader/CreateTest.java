package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * J13: creating QR codes from each type's form, and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {
    private final Host host = new Host().offline();

    private Activity form(int pos) {
        return host.open(new Intent(host.app, CategorisedDisplayActivity.class).putExtra("pos", pos));
    }

    private void type(int id, String text) {
        ((EditText) host.current.findViewById(id)).setText(text);
    }

    private QRCodeEmailGanratedResultActivity create() {
        host.tap(R.id.img_create_qr);
        return (QRCodeEmailGanratedResultActivity) host.follow();
    }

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
        assertEquals("mailto:MATMSG:TO: ann@example.com;SUB:Hi;BODY:Hello there;", row.getHi_type());
        assertEquals("EMail", row.getHi_title_type());
        assertTrue(new File(row.getHi_image()).isFile());
    }

    @Test
    public void formsRefuseEmptyOrInvalidInput() {
        int[][] forms = {{1, R.string.empty_message}, {2, R.string.empty_ssid}, {3, R.string.ent_contactname},
                {4, R.string.empty_call}, {5, R.string.empty_message}, {9, R.string.empty_sms_phone}};
        for (int[] form : forms) {
            form(form[0]);
            host.tap(R.id.img_create_qr);
            assertTrue(ShadowToast.showedToast(host.app.getString(form[1])));
            assertNull(host.follow());
        }
        form(6);
        type(R.id.edt_text, "not a site");
        host.tap(R.id.img_create_qr);
        assertEquals(host.app.getString(R.string.invalid_website), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFormEncodesItsPayload() {
        form(2);
        type(R.id.enput_ssid, "Home");
        type(R.id.imput_pass, "secret");
        create();
        assertTrue(newestRow().getHi_type().startsWith("WIFI:S:HomeP:secret"));
        form(3);
        type(R.id.tie_name, "Ann");
        type(R.id.eti_phone, "5551234");
        type(R.id.tei_email, "ann@example.com");
        type(R.id.tie_address, "Main St");
        create();
        assertEquals("MECARD:N:AnnTEL:5551234EMAIL:ann@example.comADR:Main St", newestRow().getHi_type());
        form(4);
        type(R.id.edt_text_phone, "5551234");
        create();
        assertEquals("tel:CALLTO:5551234", newestRow().getHi_type());
        form(5);
        type(R.id.edt_text, "Plain words");
        create();
        assertEquals("Plain words", newestRow().getHi_type());
        form(6);
        type(R.id.edt_text, "www.example.com");
        create();
        assertEquals("www.example.com", newestRow().getHi_type());
        form(9);
        type(R.id.text_enput, "5551234");
        type(R.id.appAuto_content, "See you");
        create();
        assertEquals("SMSTO:5551234:See you", newestRow().getHi_type());
    }

    @Test
    public void applicationAndLocationForms() {
        form(8);
        RecyclerView apps = host.current.findViewById(R.id.recycler_view);
        apps.measure(0, 0);
        apps.layout(0, 0, 480, 800);
        assertTrue(apps.getAdapter().getItemCount() > 0);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.idle(1);
        host.follow();
        assertEquals("market://details?id=" + host.app.getPackageName(), newestRow().getHi_type());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.1);
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(host.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        form(7);
        create();
        assertTrue(newestRow().getHi_type().startsWith("geo:12.5,77.1,"));
    }

    @Test
    public void resultScreenSharesSavesFavouritesAndCopies() {
        form(5);
        type(R.id.edt_text, "Plain words");
        QRCodeEmailGanratedResultActivity result = create();
        host.tap(R.id.rel_share_qrcode);
        Intent share = host.nextStarted();
        Intent sent = share.hasExtra(Intent.EXTRA_INTENT) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.priroto.all.qrcode.reader.fileprovider/"));

        File folder = new File(newestRow().getHi_image()).getParentFile();
        int saved = folder.list().length;
        host.tap(R.id.rel_save_qr);
        assertEquals(saved + 1, folder.list().length);

        host.tap(R.id.rel_favorite_qrcode);
        assertEquals(1, new SqliteHarlper(host.app).fevoritegetdata().size());
        host.tap(R.id.rel_favorite_qrcode);
        assertEquals(1, new SqliteHarlper(host.app).fevoritegetdata().size());

        host.tap(R.id.rel_copy_qrcode);
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Plain words"));
    }

    @Test
    public void historyIsReachableFromTheFormAndTheList() {
        form(4);
        host.tap(R.id.iv_history);
        Activity history = host.follow();
        assertTrue(history instanceof HistoryActivity);
        assertEquals(3, history.getIntent().getIntExtra("back_history", -1));
        assertEquals(4, Constant.pos);
        history.onBackPressed();
        assertEquals(4, host.follow().getIntent().getIntExtra("pos", -1));

        host.open(new Intent(host.app, CategoryActivity.class));
        host.tap(R.id.iv_history);
        assertEquals(1, host.follow().getIntent().getIntExtra("back_history", -1));
    }
}
