/*
 * Keeps at most one dialog in a static field: showing again dismisses the previous one, and hiding
 * dismisses whatever was last shown.
 */
package caldania.com.apaymbusiness.Utils;

import android.app.Activity;
import android.app.ProgressDialog;

import caldania.com.apaymbusiness.R;

/** One shared, non-cancelable progress dialog. */
public class MyProgressDialog {
    private static ProgressDialog dialog;

    public static void ShowProgressDialog(Activity activity) {
        // Without this, a second show would leave the first dialog on screen with no reference
        // left to dismiss it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.chargement_encours));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void HideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
