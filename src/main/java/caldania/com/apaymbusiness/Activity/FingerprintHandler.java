/*
 * Receives fingerprint authentication results from FingerprintManager and reports each outcome to
 * the user as a long toast. On success it also opens DashboardHomeActivity. startAuth must be
 * called first. The system then calls the overridden methods, and each one routes its message
 * through update with a success flag.
 */
package caldania.com.apaymbusiness.Activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.R;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    /**
     * Used for inflating, colours, toasts and starting the dashboard.
     */
    private Context context;

    public FingerprintHandler(Context mContext) {
        context = mContext;
    }

    //Implement the startAuth method which is responsible for starting the fingerprint authentication process

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // A new signal is created on each call and is not kept, so nothing here can cancel the
        // scan. Flags 0 and a null handler make the callbacks run on the main looper.
        CancellationSignal cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }


    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors and rejected fingers share the same prefix, but only errors append the system's
        // text.
        this.update("Echec de connexion. " + errString, false);
    }


    @Override
    public void onAuthenticationFailed() {
        this.update("Echec de connexion. ", false);
    }


    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Concatenating with an empty string turns the CharSequence into a String; a null
        // helpString gives the text null.
        this.update("" + helpString, false);
    }


    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The status is shown before the dashboard starts. The handler does not close the current
        // screen.
        this.update("Vous êtes connecté", true);
        Intent intent = new Intent(context, DashboardHomeActivity.class);
        context.startActivity(intent);


    }

    private void update(String s, boolean b) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.finger_print_layout, null);

        TextView paraLabel = (TextView) layout.findViewById(R.id.paraLabel);
        ImageView imageView = (ImageView) layout.findViewById(R.id.fingerprintImage);
        paraLabel.setText(s);
        Toast.makeText(context, ""+s, Toast.LENGTH_LONG).show();

        // b selects the styling: false colours the label with colorAccent, and true uses
        // colorPrimary and swaps in the success icon.
        if (!b) {
            paraLabel.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            paraLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            imageView.setImageResource(R.drawable.icon_success);
        }


    }
}
