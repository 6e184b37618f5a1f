/*
 * Builds an ICaldania client through ApiClient on construction. checkPing logs the flag field and
 * returns it; flag starts false and no method in this class sets it.
 */
package caldania.com.apaymbusiness.Data;

import android.util.Log;

public class APIController {
    private Boolean flag = false;
    private ICaldania iCaldania;

    public APIController() {
        iCaldania = ApiClient.getClient().create(ICaldania.class);
    }

    public void checkCustomerId() {

    }

    public Boolean checkPing(int MyID) {
        Log.e("PING BB", "" + flag);
        return flag;
    }
}
