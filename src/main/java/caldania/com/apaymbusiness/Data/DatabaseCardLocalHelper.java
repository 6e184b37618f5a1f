/*
 * Thin SQLiteOpenHelper over a LOCALCARDLIST table. Callers supply the file name and version, run
 * their own SQL through queryData and getData, and use the prepared insert, update and delete
 * methods for card rows. Because onCreate and onUpgrade do nothing, the table exists only after a
 * caller has created it with queryData.
 */
package caldania.com.apaymbusiness.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DatabaseCardLocalHelper extends SQLiteOpenHelper {
    public DatabaseCardLocalHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    public void queryData(String sql) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
    }

    public void insertData(String pan, String last4digit, String first6digit, String currency, String expireddate) {
        SQLiteDatabase database = getWritableDatabase();
        // NULL goes into the first column and the five values fill the rest in order, so the table
        // needs exactly six columns with the id first.
        String sql = " INSERT INTO LOCALCARDLIST VALUES(NULL, ?,?,?,?,?)";
        SQLiteStatement statement = database.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, pan);
        statement.bindString(2, last4digit);
        statement.bindString(3, first6digit);
        statement.bindString(4, currency);
        statement.bindString(5, expireddate);

        statement.executeInsert();
        statement.close();
    }

    public void updateData(String pan, String last4digit, String first6digit, String currency, String expireddate,int id) {
        SQLiteDatabase database = getWritableDatabase();
        String sql = " UPDATE LOCALCARDLIST SET  pan =?, last4digit= ? , first6digit= ?, currency= ?, expireddate= ?" +
                " WHERE id=?";
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, pan);
        statement.bindString(2, last4digit);
        statement.bindString(3, first6digit);
        statement.bindString(4, currency);
        statement.bindString(5, expireddate);
        // The id is bound as a double; SQLite compares 7.0 equal to the integer 7, so the match on
        // id still works.
        statement.bindDouble(6, id);
        statement.execute();
        statement.close();
        // The database is closed after updating and deleting but not after inserting; the next
        // getWritableDatabase call reopens it.
        database.close();
    }
    public void deleteData(int id) {
        SQLiteDatabase database = getWritableDatabase();
        String sql = "DELETE FROM LOCALCARDLIST WHERE id=?";
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindDouble(1, id);
        statement.execute();
        statement.close();
        database.close();
    }
    public Cursor getData(String sql){
        SQLiteDatabase database = getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        return database.rawQuery(sql, null);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
