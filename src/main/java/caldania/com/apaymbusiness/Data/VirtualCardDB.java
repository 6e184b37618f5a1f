/*
 * Keeps virtual card rows in the database virtualcarddb, one row per pair of client_id and
 * profil_id. createVirtualCard inserts a row and closes the connection, and fetchVirtualcard
 * returns a cursor already on its first row. updateVirtualcard changes only pan_vibility,
 * getVirtualcardCount counts matching rows and deleteAll empties the table. The ids are stored and
 * matched as text.
 */
package caldania.com.apaymbusiness.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VirtualCardDB extends SQLiteOpenHelper{
    // Logcat tag
    private static final String TAG = DatabaseHelper.class.getName();

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "virtualcarddb";

    // Table Names
    private static final String TABLE_VIRTUALCARD = "virtualcard";

    // Common column names
    private static final String KEY_ID = "_id";
    private static final String KEY_PROFIL_ID = "profil_id";
    private static final String KEY_CLIENT_ID = "client_id";

    // Virtualcard Table - column nmaes
    private static final String KEY_PAN = "pan";
    private static final String KEY_CVV = "cvv";
    private static final String KEY_PAN_VISIBILITY = "pan_vibility";

    // Table Create Statements
    //virtial card table create statement
    private static final String CREATE_TABLE_VIRTUALCARD = "CREATE TABLE "
            + TABLE_VIRTUALCARD + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_CLIENT_ID + " TEXT,"
            + KEY_PAN + " TEXT,"
            + KEY_CVV + " TEXT,"
            + KEY_PROFIL_ID + " TEXT,"
            + KEY_PAN_VISIBILITY + " INTEGER ,"
            //clientid and profilid together are unique
            + " UNIQUE (" + KEY_CLIENT_ID + " ," + KEY_PROFIL_ID+ ") )";

    /**
     * The UNIQUE clause on client_id and profil_id means SQLite rejects a second card for the same
     * pair rather than adding it.
     */
    public VirtualCardDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_TABLE_VIRTUALCARD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIRTUALCARD);
        // create new tables
        onCreate(db);
    }
    /* ----------------------Virtualcard Table methods ---------------------- */

    /**
     * Creating a virtualcard
     */
    public long createVirtualCard(String profil_id, String pan, String cvv, String client_id, int pan_vibility) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PROFIL_ID, profil_id);
        values.put(KEY_PAN, pan);
        values.put(KEY_CVV, cvv);
        values.put(KEY_CLIENT_ID, client_id);
        values.put(KEY_PAN_VISIBILITY, pan_vibility);
        // insert row
        long insert_id = 0;
        try {
            // SQLiteDatabase.insert reports a constraint failure by returning -1 instead of
            // throwing, so a duplicate pair yields -1. The method returns 0 only if an
            // SQLiteException escapes insert.
            insert_id = db.insert(TABLE_VIRTUALCARD, null, values);
            Log.e("Insert OK", insert_id + "");
        } catch (SQLiteException e) {
            Log.i("error insert", "on the next line");
        } finally {
            // closeDB runs even after a failure, and the next call to any method here reopens the
            // database.
            closeDB();
        }
        return insert_id;
    }

    /**
     * get  Virtualcard
     */
    public Cursor fetchVirtualcard(String profil_ID, String client_ID) {

        String selectQuery = "SELECT  * FROM " + TABLE_VIRTUALCARD + " WHERE "
                + KEY_PROFIL_ID + " = ? AND " + KEY_CLIENT_ID + " = ?";

        Log.e(TAG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf on a null String gives the text null, so a null id matches rows whose
        // column holds that text, not SQL NULL.
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(profil_ID), String.valueOf(client_ID) });

        // Moving to the first row lets callers read columns at once. With no match, moveToFirst
        // returns false and the cursor is empty, so callers must check getCount; callers also
        // close the cursor.
        if (c != null)
            c.moveToFirst();

        return c;
    }
    /**
     * update a Virtualcard
     */
    public int updateVirtualcard( int pan_vibility, String client_id, String profil_id) {
        // The where clause names client_id first and profil_id second, in the same order as the
        // argument array. The return value is the number of rows changed, which is 0 or 1 given
        // the unique pair.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PAN_VISIBILITY, pan_vibility);

        // updating row
        return db.update(TABLE_VIRTUALCARD, values, KEY_CLIENT_ID + " = ? AND " + KEY_PROFIL_ID + " = ?",
                new String[] { client_id, profil_id });
    }

    public int getVirtualcardCount(String profil_ID, String client_ID) {
        String countQuery = "SELECT  * FROM " + TABLE_VIRTUALCARD + " WHERE "
                + KEY_PROFIL_ID + " = ? AND " + KEY_CLIENT_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(profil_ID), String.valueOf(client_ID) });
        // getCount counts the whole result of SELECT *; with the unique pair the count is 0 or 1.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
    /**
     * delete All
     * */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table and its schema.
        db.execSQL("DELETE FROM " + TABLE_VIRTUALCARD);
    }
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
}
