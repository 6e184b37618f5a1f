/*
 * Checks a four-digit code typed into a PIN field against the code_sms extra sent by the launching
 * screen, entirely on the device. onCreate reads the phone prefix, number, code and profile
 * identifiers from the Intent, shows the destination number, opens the keyboard and attaches a
 * watcher to the PIN field. Once four characters match, the watcher forwards to the password
 * screen (update flow or new account) or to the MPIN screen (existing account); a mismatch clears
 * the field and shows an error toast. Pressing back returns to the number-entry screen.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;

@SuppressWarnings("ALL")
public class RegisterConfirmTokenActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    private static final String urlConfirmToken = "https://merchant-api.example/test/appService/Controllers/tbl_client.ctrl.php?task=checkRegisterToken";

    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    public PinEntryEditText txtPinEntry;
    protected Intent intent;
    TextView textConfirm;
    Toolbar toolbar;
    int ExistKey, returning;
    String profilId;
    LinearLayout loadGone;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_confirm_token);

        toolbar = findViewById(R.id.toolbar);
        textConfirm = findViewById(R.id.textConfirm);




        intent = getIntent();

        final String textIndice = intent.getStringExtra("textIndice");
        final String textTel = intent.getStringExtra("textTel");
        final String code_sms = intent.getStringExtra("code_sms");
        // These locals are final so the anonymous TextWatcher below can capture them; the watcher
        // reads these, not the fields of the same names.
        final String profilId = intent.getStringExtra("profilId");
        final String id_merchantProfil = intent.getStringExtra("id_merchantProfil");
        // A missing ExistKey extra defaults to 0, which sends a matched code down the new-account
        // branch.
        final int ExistKey = intent.getIntExtra("ExistKey", 0);

        textConfirm.setText("Nous l'avons envoyé au +" + textIndice + textTel);

        Log.d(TAG, "onCreate: ------------code_sms received----------");
        Log.d(TAG, "onCreate: ------------profilID----------"+profilId);

        int passKey = intent.getIntExtra("passKey", 0);
        int codeIn = intent.getIntExtra("codeIn", 0);
        Log.e(TAG, "onCreate: ----keyPass----" + passKey);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        loadGone = findViewById(R.id.loadGone);

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard at once, so the user can type the code without
        // tapping the field first.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        textConfirm.setText("Nous l'avons envoyé au +" + textIndice + textTel);


        // With codeIn 1 the prefix is left out of the label, e.g. prefix 225 and number 0700 shows
        // +0700 instead of +2250700.
        if (codeIn == 1){
            textConfirm.setText("Nous l'avons envoyé au +" + textTel);
        }

        txtPinEntry = findViewById(R.id.txt_pin_entry);
        txtPinEntry.requestFocus();
        txtPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only when exactly four characters are present; shorter input does nothing
                // and the check runs again on each edit. If code_sms is null, equals never
                // matches, so every entry is rejected.
                if (editable.length() == 4) {
                    if (editable.toString().equals(code_sms)) {
                        // The updateCode extra, whatever its value, takes precedence over
                        // ExistKey; the password screen gets updateCode set to update and ExistKey
                        // forced to 0.
                        if (intent.hasExtra("updateCode")) {
                            Intent intentIndice = new Intent(getApplicationContext(), RegisterPasswordActivity.class);
                            intentIndice.putExtra("textIndice", textIndice);
                            intentIndice.putExtra("ExistKey", 0);
                            intentIndice.putExtra("textTel", textTel);
                            intentIndice.putExtra("code_sms", code_sms);
                            intentIndice.putExtra("profilId", profilId);
                            intentIndice.putExtra("updateCode", "update");
                            startActivity(intentIndice);
                            finish();
                        } else {
                            // New-account branch: only the prefix, number and code are forwarded,
                            // not the profile ids.
                            if (ExistKey == 0) {
                                Intent intentIndice = new Intent(getApplicationContext(), RegisterPasswordActivity.class);
                                intentIndice.putExtra("textIndice", textIndice);
                                intentIndice.putExtra("ExistKey", 0);
                                intentIndice.putExtra("textTel", textTel);
                                intentIndice.putExtra("code_sms", code_sms);
                                startActivity(intentIndice);
                                finish();
                            } else if (ExistKey == 1) {
                                Intent intentIndice = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                intentIndice.putExtra("profilID", profilId);
                                intentIndice.putExtra("ExistKey", 1);
                                intentIndice.putExtra("id_merchantProfil", id_merchantProfil);
                                startActivity(intentIndice);
                            }

                        }
                    } else {
                        // Clearing the field fires afterTextChanged again with length 0, which is
                        // ignored, so the user can retype all four digits.
                        txtPinEntry.setText(null);
                        txtPinEntry.requestFocus();
                        CustomToast.ToastError(getApplicationContext(), "Le code à 4 chiffres est incorrecte");
                    }
                }


            }
        });

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(RegisterConfirmTokenActivity.this, RegisterNumberActivity.class));
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
