/*
 * The four methods differ only in name: each shows the message as a plain long toast, so the kind
 * chosen changes nothing the user sees.
 */
package caldania.com.apaymbusiness.Utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user, by kind. */
public class CustomToast {

    /**
     * Toast.makeText needs a thread with a Looper, so these must be called from the main thread,
     * such as inside callbacks posted there.
     */
    public static void ToastError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ToastInfo(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ToastSuccess(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ToastWarning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
