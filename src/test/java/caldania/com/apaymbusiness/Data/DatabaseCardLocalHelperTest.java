/*
 * Runs DatabaseCardLocalHelper through one insert, read, update and delete of a card row in a
 * Robolectric SQLite database, with the table created by the test itself.
 */
package caldania.com.apaymbusiness.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseCardLocalHelperTest {

    @Test
    public void storesReadsUpdatesAndDeletesLocalCards() {
        DatabaseCardLocalHelper db = new DatabaseCardLocalHelper(RuntimeEnvironment.getApplication(), "cards.sqlite", null, 1);
        // The column order fixes the cursor indexes read below: 0 is id, 2 is last4digit, 5 is
        // expireddate.
        db.queryData("CREATE TABLE IF NOT EXISTS LOCALCARDLIST(id INTEGER PRIMARY KEY AUTOINCREMENT, pan VARCHAR,"
                + " last4digit VARCHAR, first6digit VARCHAR, currency VARCHAR, expireddate VARCHAR)");
        // Arguments go pan, last four, first six, currency, expiry, as the read-back at indexes 2
        // and 5 confirms.
        db.insertData("4703310000001234", "1234", "470331", "952", "2026-05");

        int id;
        try (Cursor c = db.getData("SELECT * FROM LOCALCARDLIST")) {
            assertTrue(c.moveToFirst());
            // The AUTOINCREMENT id is kept because update and delete address the row by it.
            id = c.getInt(0);
            assertEquals("1234", c.getString(2));
            assertEquals("2026-05", c.getString(5));
        }
        db.updateData("4703310000009876", "9876", "470331", "952", "2027-01", id);
        try (Cursor c = db.getData("SELECT last4digit, expireddate FROM LOCALCARDLIST")) {
            assertTrue(c.moveToFirst());
            assertEquals("9876", c.getString(0));
            assertEquals("2027-01", c.getString(1));
        }
        db.deleteData(id);
        try (Cursor c = db.getData("SELECT * FROM LOCALCARDLIST")) {
            // moveToFirst returning false means no row is left.
            assertFalse(c.moveToFirst());
        }
    }
}
