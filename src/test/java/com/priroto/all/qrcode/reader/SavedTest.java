/*
 * Exercises the history, favourites and saved-item screens on rows written straight through
 * SqliteHarlper, with real QR pictures drawn by Host.qrPicture under native graphics. saveTwo()
 * stores one row whose image is Base64 PNG data and one whose image is a file under external
 * storage, so both image forms reach the screens. Each list is laid out at 480 x 800 before its
 * rows are read, because RecyclerView has view holders only for rows it has laid out. Screens are
 * followed with Host.follow(), and each deletion is checked both in the list and in the database.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.all.qrcode.reader.Activity.About_Info_Activity;
import com.priroto.all.qrcode.reader.Activity.FavouriteActivity;
import com.priroto.all.qrcode.reader.Activity.HistoryActivity;
import com.priroto.all.qrcode.reader.Activity.ScannActivity;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The history, the favourites and the saved-item screen, on rows saved the way the
 * scan and create screens save them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedTest {
    /**
     * The helper writes to the database that the activities then read, with the network off.
     */
    private final Host host = new Host().offline();
    private final SqliteHarlper database = new SqliteHarlper(host.app);

    /** A scanned text (Base64 image) and then a created website (image file), as those screens save them. */
    private File saveTwo() throws Exception {
        File picture = Host.qrPicture("Plain words");
        // The scanned row keeps its picture inline as Base64 of the PNG bytes.
        database.addContacts("2026-12-01 10:00:00", "Plain words", "Text", Base64.encodeToString(Files.readAllBytes(picture.toPath()), Base64.DEFAULT), "gallary");
        File created = new File(Environment.getExternalStorageDirectory(), "MantraBarcodeImage/1.jpg");
        // The folder is made first because Files.copy doesn't create parent directories; the file
        // has a jpg name but holds PNG data.
        created.getParentFile().mkdirs();
        Files.copy(Host.qrPicture("www.example.com").toPath(), created.toPath());
        database.addContacts("2026-12-02 10:00:00", "www.example.com", "Website", created.getPath(), "");
        return created;
    }

    private RecyclerView list(Activity activity) {
        // Measures and lays out the whole window so the RecyclerView binds the rows it shows.
        Host.layout(activity.getWindow().getDecorView());
        return activity.findViewById(R.id.recycler_view_history);
    }

    private View row(RecyclerView list, int position) {
        // The holder is null, and this throws, for a row that isn't laid out, which is why list()
        // is called again after each change.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsNewestFirstAndOpensARow() throws Exception {
        saveTwo();
        RecyclerView list = list(host.open(new Intent(host.app, HistoryActivity.class)));
        // The website row, saved second, comes first, so the list is newest first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("www.example.com", ((TextView) row(list, 0).findViewById(R.id.tv_qr_content)).getText().toString());
        row(list, 1).performClick();
        Activity about = host.follow();
        // Opening the text row starts the info screen with about_back 1 and an image decoded from
        // the Base64 column.
        assertEquals(1, about.getIntent().getIntExtra("about_back", -1));
        assertEquals("Plain words", ((TextView) about.findViewById(R.id.tv_about_content)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) about.findViewById(R.id.iv_about_image)).getDrawable()).getBitmap());
        host.tap(R.id.iv_back);
        // Back from the info screen returns to History, and back from History goes to the scan
        // screen.
        assertTrue(host.follow() instanceof HistoryActivity);
        host.current.onBackPressed();
        assertTrue(host.follow() instanceof ScannActivity);
    }

    @Test
    public void historyRowsAreSelectedOneByOneOrAllAndDeleted() throws Exception {
        saveTwo();
        HistoryActivity history = (HistoryActivity) host.open(new Intent(host.app, HistoryActivity.class));
        RecyclerView list = list(history);
        ((CheckBox) row(list, 0).findViewById(R.id.cb_qr_select)).setChecked(true);
        // One checked row shows the selection bar with a count of 1; the select-all box raises it
        // to 2, and unchecking it clears the selection.
        assertEquals("1", ((TextView) history.findViewById(R.id.tv_select_item)).getText().toString());
        assertEquals(View.VISIBLE, history.findViewById(R.id.card_view_selcted).getVisibility());
        ((CheckBox) history.findViewById(R.id.ceck_id_allselected)).setChecked(true);
        assertEquals("2", ((TextView) history.findViewById(R.id.tv_select_item)).getText().toString());
        ((CheckBox) history.findViewById(R.id.ceck_id_allselected)).setChecked(false);

        // one of the two rows is deleted: the other stays listed, and the selection is over
        ((CheckBox) row(list(history), 0).findViewById(R.id.cb_qr_select)).setChecked(true);
        // Deleting the newest row leaves one row in the database and in the list; the
        // empty-history notice stays hidden and the selection bar closes.
        deleteSelected();
        assertEquals(1, database.getAllqrData().size());
        assertEquals(1, list(history).getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.aptv_infor_histro).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.card_view_selcted).getVisibility());
        ((CheckBox) row(list(history), 0).findViewById(R.id.cb_qr_select)).setChecked(true);
        // Selecting the last row counts 1 again, and deleting it empties the table and shows the
        // empty-history notice.
        assertEquals("1", ((TextView) history.findViewById(R.id.tv_select_item)).getText().toString());
        deleteSelected();
        assertEquals(0, database.getAllqrData().size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.aptv_infor_histro).getVisibility());
    }

    private void deleteSelected() {
        // Taps the clear icon, confirms with the positive button of the AlertDialog it opens, then
        // idles so the deletion runs.
        host.tap(R.id.iv_clear_history);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(1);
    }

    @Test
    public void savedEmailSharesItsWholeMessage() throws Exception {
        File picture = Host.qrPicture("x");
        // A mail row in MATMSG form, whose image is a plain file path and not Base64.
        database.addContacts("2026-12-01 10:00:00", "mailto:MATMSG:TO:ann@example.com;SUB:Hi;BODY:Hello there;;", "EMail", picture.getPath(), "");
        row(list(host.open(new Intent(host.app, HistoryActivity.class))), 0).performClick();
        host.follow();
        host.tap(R.id.rel_about_share);
        // The positive button shares text, and the started intent carries the share intent in
        // EXTRA_INTENT.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(1);
        Intent shared = host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Address, subject and body come from the TO, SUB and BODY fields, each on its own line.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Email:ann@example.com\nSub: Hi\nMessage: Hello there\n"));
    }

    @Test
    public void favouriteOpensTheSavedItemWhichRemovesIt() throws Exception {
        File created = saveTwo();
        // The favourite repeats the website row's values and takes its id from getonlyid_item.
        database.addfevorite("2026-12-02 10:00:00", "www.example.com", "fevorite", created.getPath(), "Website", "", database.getonlyid_item());
        RecyclerView list = list(host.open(new Intent(host.app, FavouriteActivity.class)));
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Activity about = host.follow();
        assertTrue(about instanceof About_Info_Activity);
        // about_back 2 sets the favourites screen as the way back.
        assertEquals(2, about.getIntent().getIntExtra("about_back", -1));
        assertNotNull(((BitmapDrawable) ((ImageView) about.findViewById(R.id.iv_about_image)).getDrawable()).getBitmap());
        host.tap(R.id.rel_about_share);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button shares the picture as a content URI from the app's file provider,
        // whose cached roots Host clears for each test.
        share.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle(1);
        assertTrue(host.nextStarted().getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.priroto.all.qrcode.reader.fileprovider/"));
        // Deleting an item opened from favourites removes only the favourite: both history rows
        // remain, and the app returns to FavouriteActivity.
        host.tap(R.id.rel_about_delete);
        assertEquals(0, database.fevoritegetdata().size());
        assertEquals(2, database.getAllqrData().size());
        assertTrue(host.follow() instanceof FavouriteActivity);
        host.current.onBackPressed();
        assertTrue(host.follow() instanceof ScannActivity);
    }

    @Test
    public void savedItemDeletesItsHistoryRow() throws Exception {
        saveTwo();
        RecyclerView list = list(host.open(new Intent(host.app, HistoryActivity.class)));
        // Opening the newest history row and deleting it removes that row only, leaving the text
        // row.
        row(list, 0).performClick();
        host.follow();
        host.tap(R.id.rel_about_delete);
        assertEquals(1, database.getAllqrData().size());
        assertEquals("Plain words", database.getAllqrData().get(0).getHi_containt());
    }
}
