/*
 * Stores scanned QR codes in one SQLite database with two tables, a history table and a favorites
 * table; onCreate builds both and onUpgrade rebuilds them empty. Writes open the writable
 * database, insert or delete with bound parameters, then close it. Reads run a raw query ordered
 * by id descending, so the newest rows come first, and map each row into a model object. The read
 * methods replace the public static arrayList or qrfevoarrayList on each call, so every caller
 * sharing those fields sees whichever read ran last, including the id-only list built by
 * Selectefavoritedata.
 */
package com.priroto.all.qrcode.reader.SqliteDatabases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.priroto.all.qrcode.reader.Modules.QRFeovrite;
import com.priroto.all.qrcode.reader.Modules.QRHistory;

import java.util.ArrayList;

public class SqliteHarlper extends SQLiteOpenHelper {
    // History table name
    private static final String TABLE_QRHISTORY = "qrhistory";
    /**
     * Both tables use this id column as their primary key, declared AUTOINCREMENT, so ids only
     * grow and a deleted id is not reused.
     */
    private static final String KEY_ID = "id";
    private static final String QR_TIME = "qr_time";
    private static final String QR_CONTAINT = "qr_containt";
    private static final String QR_TYPE = "qr_type";
    private static final String QR_IMAGE = "qr_images";
    private static final String QR_GALLERY_TYPE = "qr_gallery_type";
    /**
     * The read methods below reassign these lists rather than clear them, so a reference taken
     * earlier keeps its old rows.
     */
    public static ArrayList<QRHistory> arrayList;
    public static ArrayList<QRFeovrite> qrfevoarrayList;
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade
     * drops every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "QRCodeHistory";
    private static final String TABLE_QRFEVORITE = "qrfevorite";
    private static final String QR_FEVORITE_TYPE = "qr_type_fevorite";
    private static final String QR_FEVORITE_GALLERY_TYPE = "qr_gallery_gallery_type";
    private static final String QR_FEVORITE_CHECKE_TYPE = "qr_fevorite_check";


    public SqliteHarlper(Context context) {
        // A null CursorFactory means the default cursor is used, and the database file is only
        // created or opened when a database is first requested.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    private static final String CREATE_CONTACTS_TABLE = " CREATE TABLE " + TABLE_QRHISTORY + " ( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT  , "
            + QR_TIME + " TEXT , "
            + QR_CONTAINT + " TEXT , "
            + QR_TYPE + " TEXT , "
            + QR_GALLERY_TYPE + " TEXT , "
            + QR_IMAGE + " TEXT )";


    /**
     * The favorites table repeats the history columns and adds three more. Its check column is
     * INTEGER, so SQLite's type affinity stores numeric text placed there as an integer.
     */
    private static final String CREATE_FEVORITE_TABLE = " CREATE TABLE " + TABLE_QRFEVORITE + " ( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT  , "
            + QR_TIME + " TEXT , "
            + QR_CONTAINT + " TEXT , "
            + QR_TYPE + " TEXT , "
            + QR_FEVORITE_TYPE + " TEXT ,"
            + QR_FEVORITE_GALLERY_TYPE + " TEXT ,"
            + QR_FEVORITE_CHECKE_TYPE + " INTEGER ,"
            + QR_IMAGE + " TEXT )";


    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist, so a table added here
        // reaches existing installs only if DATABASE_VERSION is raised too.
        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_FEVORITE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QRHISTORY);
        // Both tables are dropped before onCreate runs again because its CREATE TABLE statements
        // lack IF NOT EXISTS and would fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QRFEVORITE);
        // Create tables again
        onCreate(db);
    }

    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a parameter rather than concatenated into the SQL; if no row matches,
        // nothing is deleted and no error is raised.
        db.execSQL("delete from " + TABLE_QRHISTORY + " where id = ?", new Object[]{id});
        db.close(); // Closing database connection
    }

    public void fevdelete(String id) {
        // Any failure here, including failing to open the database, is printed and swallowed, so
        // callers cannot tell whether a row was removed.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_QRFEVORITE + " where id = ?", new Object[]{id});
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void AboutUnfavorite(String id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // This deletes by the check value rather than by id, so every favorite row sharing
            // that value is removed at once, matching the fev_check value passed to addfevorite.
            db.execSQL("delete from " + TABLE_QRFEVORITE + " where qr_fevorite_check = ?", new Object[]{id});
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteall() {
        SQLiteDatabase db = this.getWritableDatabase();
        // With no where clause every history row goes, but the sequence kept for AUTOINCREMENT is
        // not reset, so new ids continue past the old ones.
        db.execSQL("delete  from " + TABLE_QRHISTORY);
        db.close(); // Closing database connection
    }

    public void fevdeleteall(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Despite its name, this removes only the row with the given id, like fevdelete, but
        // without a catch, so errors reach the caller.
        db.execSQL("delete  from " + TABLE_QRFEVORITE + " where id = ?", new Object[]{id});
        db.close(); // Closing database connection
    }


    public void addContacts(String qr_time, String qr_containt, String qr_image, String qr_type, String type) {
        // The database is opened outside the try, so a failure to open it propagates to the caller
        // instead of being printed.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(QR_TYPE, qr_type);
            values.put(QR_IMAGE, qr_image);
            values.put(QR_TIME, qr_time);
            values.put(QR_CONTAINT, qr_containt);
            // The type argument goes into the gallery-type column. insert reports a failed row by
            // returning -1 rather than throwing, and that value is not checked.
            values.put(QR_GALLERY_TYPE, type);
            // Inserting Row
            db.insert(TABLE_QRHISTORY, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public ArrayList<QRHistory> getAllqrData() {

        // The newest rows come first because ids only grow. SELECT * returns columns in
        // CREATE_CONTACTS_TABLE's order, and the positional getString calls below depend on that
        // order.
        String selectQuery = "SELECT * from " + TABLE_QRHISTORY + " order by id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Each call builds a fresh list. An empty table leaves it empty, because moveToFirst
        // returns false and the loop never runs.
        arrayList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                QRHistory qrHistory = new QRHistory();
                Log.d("qr_time", "" + cursor.getString(0));
                qrHistory.setHi_id(cursor.getString(0));
                qrHistory.setHi_time(cursor.getString(1));
                qrHistory.setHi_containt(cursor.getString(2));
                qrHistory.setHi_image(cursor.getString(3));
                qrHistory.setHi_gallery_type(cursor.getString(4));
                qrHistory.setHi_title_type(cursor.getString(5));
                // Every loaded item starts unchecked, so any selection state is lost on each
                // reload.
                qrHistory.setCheack(false);
                arrayList.add(qrHistory);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database stays open for the next call.
        cursor.close();
        return arrayList;
    }


    public void addfevorite(String qr_time, String qr_containt, String qr_image, String qr_type, String qr_type_fevorite, String qr_gallery_gallery_type, String fev_check) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(QR_TYPE, qr_type);
            values.put(QR_IMAGE, qr_image);
            values.put(QR_TIME, qr_time);
            values.put(QR_CONTAINT, qr_containt);
            values.put(QR_FEVORITE_TYPE, qr_type_fevorite);
            values.put(QR_FEVORITE_GALLERY_TYPE, qr_gallery_gallery_type);
            // fev_check is the value that AboutUnfavorite later matches to delete this row, and
            // that fevoritegetdata returns as the receipt id.
            values.put(QR_FEVORITE_CHECKE_TYPE, fev_check);
            // Inserting Row
            db.insert(TABLE_QRFEVORITE, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("hello error", "" + e);
        }


    }

    public ArrayList<QRFeovrite> fevoritegetdata() {

        String selectQuery = "SELECT * from " + TABLE_QRFEVORITE + " order by id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        qrfevoarrayList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                QRFeovrite qrFeovrite = new QRFeovrite();
                Log.d("qr_time", "" + cursor.getString(0));
                qrFeovrite.setFev_id(cursor.getString(0));
                qrFeovrite.setFev_time(cursor.getString(1));
                qrFeovrite.setFev_containt(cursor.getString(2));
                qrFeovrite.setFev_image(cursor.getString(3));
                qrFeovrite.setFev_title_type(cursor.getString(4));
                qrFeovrite.setFev_gallery_type(cursor.getString(5));
                // Unlike the fields above, the check column is looked up by name, so it is found
                // whatever its position.
                qrFeovrite.setReceipt_id(cursor.getString(cursor.getColumnIndex(QR_FEVORITE_CHECKE_TYPE)));
                qrFeovrite.setCheack(false);
                qrfevoarrayList.add(qrFeovrite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return qrfevoarrayList;
    }

    public ArrayList<QRFeovrite> Selectefavoritedata() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            qrfevoarrayList = new ArrayList<>();
            // Only the check column is read, with no ORDER BY, so rows come back in SQLite's scan
            // order and each object has just its receipt id set, while qrfevoarrayList is
            // overwritten with these partial objects.
            Cursor cursor = db.rawQuery("SELECT " + QR_FEVORITE_CHECKE_TYPE + " FROM " + TABLE_QRFEVORITE, null);
            if (cursor.moveToFirst()) {
                do {
                    QRFeovrite qrFeovrite = new QRFeovrite();
                    Log.d("qr_time", "" + cursor.getString(cursor.getColumnIndex(QR_FEVORITE_CHECKE_TYPE)));
                    qrFeovrite.setReceipt_id(cursor.getString(cursor.getColumnIndex(QR_FEVORITE_CHECKE_TYPE)));
                    qrfevoarrayList.add(qrFeovrite);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return qrfevoarrayList;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns null, not an empty list, so callers must handle both results.
            return null;
        }
    }

    public String getonlyid_item() {
        try {
            // Sorting descending with limit 1 leaves at most one row, the one with the highest id;
            // for example, with ids 3, 7 and 5 only 7 comes back, and moveToLast lands on it.
            String selectQuery = "SELECT " + KEY_ID + " from " + TABLE_QRHISTORY + " order by id DESC limit 1";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            String last_id = null;
            // An empty table leaves last_id null, and that null is what gets returned.
            if (cursor != null && cursor.moveToLast()) {
                last_id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                Log.e("last_id==>", last_id + "");
            }
            cursor.close();

            return last_id;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
