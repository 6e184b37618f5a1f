/*
 * Checks that VirtualCardDB keeps at most one virtual card for a client and profile pair and
 * updates that card in place.
 */
package caldania.com.apaymbusiness.Data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirtualCardDBTest {

    @Test
    public void keepsOneVirtualCardPerClientAndProfile() {
        VirtualCardDB db = new VirtualCardDB(RuntimeEnvironment.getApplication());
        assertEquals(0, db.getVirtualcardCount("356", "87654321"));
        db.createVirtualCard("356", "4342180000009012", "987", "87654321", 1);
        // A second card for the same pair returns -1, and the first card's number and code remain.
        assertEquals(-1, db.createVirtualCard("356", "4342180000001111", "111", "87654321", 1));
        assertEquals(1, db.getVirtualcardCount("356", "87654321"));
        // The update changes one row, and its new value 0 reads back at column 5.
        assertEquals(1, db.updateVirtualcard(0, "87654321", "356"));
        try (Cursor c = db.fetchVirtualcard("356", "87654321")) {
            assertEquals("4342180000009012", c.getString(2));
            assertEquals("987", c.getString(3));
            assertEquals(0, c.getInt(5));
        }
    }
}
