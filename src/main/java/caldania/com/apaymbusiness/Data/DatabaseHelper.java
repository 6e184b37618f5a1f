/*
 * Creates and versions the local database achange with three tables, taux, alert and
 * convertisseur, each keyed by an integer _id and carrying profil_id and created_at columns.
 * onCreate builds the tables from the CREATE statements. onUpgrade drops them and calls onCreate
 * again, so any version change wipes all stored rows. No method here reads or writes rows.
 */
package caldania.com.apaymbusiness.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Logcat tag
    private static final String LOG = DatabaseHelper.class.getName();

    // Database Version
    private static final int DATABASE_VERSION = 4;

    // Database Name
    private static final String DATABASE_NAME = "achange";

    // Table Names
    private static final String TABLE_TAUX = "taux";
    private static final String TABLE_ALERT = "alert";
    private static final String TABLE_CONVERTISSEUR = "convertisseur";

    // Common column names
    private static final String KEY_ID = "_id";
    private static final String KEY_CREATED_AT = "created_at";
    /**
     * profil_id and created_at appear in all three tables. _id INTEGER PRIMARY KEY aliases
     * SQLite's rowid, so an insert that omits it gets the next number.
     */
    private static final String KEY_PROFIL_ID = "profil_id";

    // Taux Table - column nmaes
    private static final String KEY_INITIAL_CURRENCY_CODE = "initialCurrencyCode";
    private static final String KEY_INITIAL_CURRENCY_NAME = "initialCurrencyName";
    private static final String KEY_CONVERT_CURRENCY_CODE = "convertCurrencyCode";
    private static final String KEY_CONVERT_CURRENCY_NAME = "convertCurrencyName";

    // Alert Table - column nmaes
    private static final String KEY_ALERT_VALUE = "alert_value";

    // Convertisseur Table - column nmaes
    private static final String KEY_CONVERTISSEUR_CURNAME = "currencyname";
    private static final String KEY_CONVERTISSEUR_CURISO = "currencyiso";
    private static final String KEY_CONVERTISSEUR_CURAMONT = "currencyamont";

    // Table Create Statements
    // Taux table create statement
    private static final String CREATE_TABLE_TAUX = "CREATE TABLE "
            + TABLE_TAUX + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_INITIAL_CURRENCY_CODE + " TEXT,"
            + KEY_INITIAL_CURRENCY_NAME + " TEXT,"
            + KEY_CONVERT_CURRENCY_CODE + " TEXT,"
            + KEY_CONVERT_CURRENCY_NAME + " TEXT,"
            + KEY_PROFIL_ID + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // Alert table create statement
    private static final String CREATE_TABLE_ALERT = "CREATE TABLE "
            + TABLE_ALERT + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_INITIAL_CURRENCY_CODE + " TEXT,"
            + KEY_CONVERT_CURRENCY_CODE + " TEXT,"
            + KEY_ALERT_VALUE + " TEXT,"
            + KEY_PROFIL_ID + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // Convertisseur table create statement
    private static final String CREATE_TABLE_CONVERTISSEUR = "CREATE TABLE "
            + TABLE_CONVERTISSEUR + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_CONVERTISSEUR_CURNAME + " TEXT,"
            + KEY_CONVERTISSEUR_CURISO + " TEXT,"
            + KEY_CONVERTISSEUR_CURAMONT + " TEXT,"
            + KEY_PROFIL_ID + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    public DatabaseHelper(Context context) {
        // On first open, a device that stores an older version number runs onUpgrade, so raising
        // this number clears every table.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_TABLE_TAUX);
        db.execSQL(CREATE_TABLE_ALERT);
        db.execSQL(CREATE_TABLE_CONVERTISSEUR);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAUX);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALERT);
        // The tables must be dropped before onCreate runs, because its plain CREATE TABLE
        // statements fail when a table already exists. Rows are not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONVERTISSEUR);


        // create new tables
        onCreate(db);
    }

    public void closeDB() {
        // getReadableDatabase opens the database if it is not open yet, so closeDB may open the
        // file only to close it.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * get datetime
     */
    private String getDateTime() {
        // The pattern gives local time as year-month-day followed by 24-hour
        // hours:minutes:seconds, the text form SQLite date functions read.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
}
