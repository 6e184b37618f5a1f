/*
 * Collects an e-mail address as one registration step and moves the user on to the merchant-data
 * screen. onCreate reads the phone number and prefix from the Intent, saves them in the
 * CONNEXION_INFO preferences, and keeps the Next button disabled until a watcher finds that the
 * trimmed input matches an address pattern. A click saves the number, prefix, names and e-mail in
 * the INFO_USER preferences and starts RegisterMerchantDataActivity with ExistKey 0, showing a
 * progress dialog around that step. setMerchantData posts the same fields with Volley and, on
 * codeMsg 1, opens the merchant-data screen with the ids returned by the server.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

@SuppressWarnings("ALL")
public class RegisterEmailActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * 70 000 ms, i.e. 70 seconds, used as the socket timeout of the request built in
     * setMerchantData.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    private static final String urlRegister = "https://merchant-api.example/test/appService/Controllers/tbl_client.ctrl.php?task=registerUserMerchant";
    /**
     * One dialog shared by pDialog, the click handler and the response listener, each of which
     * shows or dismisses it.
     */
    ProgressDialog progressDialog;
    protected Toolbar toolbar;
    protected LinearLayout loadGone;
    protected LinearLayout btnConnexion;
    protected ExtendedFloatingActionButton btnSuivant;
    protected MaterialEditText email;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        btnSuivant = findViewById(R.id.btnAction);
        email = findViewById(R.id.email);

        progressDialog = new ProgressDialog(RegisterEmailActivity.this);


        email.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so content is laid out
        // above the keyboard instead of under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final Intent intent = getIntent();
        final String textTel = intent.getStringExtra("textTel");
        final String textIndice = intent.getStringExtra("textIndice");
        Log.e(TAG, "onCreate: ---------textTel--------" + textTel);
        Log.e(TAG, "onCreate: ---------textIndice--------" + textIndice);

        // Written on every onCreate; putting a null extra removes the stored key rather than
        // keeping an earlier value.
        SharedPreferences preferences = getSharedPreferences("CONNEXION_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("textTel", textTel);
        editor.putString("textIndice", textIndice);
        editor.apply();

        final String textName = intent.getStringExtra("textName");
        final String textPrename = intent.getStringExtra("textPrename");
        intent.getStringExtra("dtNaissance");
        intent.getStringExtra("pays");

        btnSuivant = findViewById(R.id.btnAction);
        // Starts disabled so a click is only possible after the watcher below has seen a matching
        // address.
        btnSuivant.setEnabled(false);
        btnSuivant.setCornerRadius(getResources().getInteger(R.integer.btnRounded));

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String strTextUser = email.getText().toString().trim();
                String MAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";

                // Any later edit that breaks the pattern disables the button again.
                if (strTextUser.matches(MAIL_PATTERN) && editable.length() > 0) {
                    btnSuivant.setEnabled(true);
                } else {
                    btnSuivant.setEnabled(false);
                }

            }
        });


        btnSuivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The untrimmed text is stored, so spaces that the trimmed pattern check ignored
                // are kept in preferences.
                String textEmail = email.getText().toString();

                // The dialog is shown before the emptiness check and dismissed in both branches
                // below.
                pDialog();

                if (!textEmail.isEmpty()) {
                    SharedPreferences preferences = getSharedPreferences("INFO_USER", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("textTel", textTel);
                    editor.putString("textIndice", textIndice);
                    editor.putString("textName", textName);
                    editor.putString("textPrename", textPrename);
                    editor.putString("textEmail", textEmail);
                    editor.apply();

                    // The names and e-mail are not put in this Intent; they travel only through
                    // the INFO_USER preferences written above.
                    Intent intent = new Intent(getApplicationContext(), RegisterMerchantDataActivity.class);
                    intent.putExtra("textTel", textTel);
                    intent.putExtra("textIndice", textIndice);
                    intent.putExtra("ExistKey", 0);
                    // This activity is not finished, so back from the next screen returns here.
                    progressDialog.dismiss();
                    startActivity(intent);
                }  else {
                    Snackbar.make(view, "Tous les champs sont requis", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Builds a form-encoded POST of the user's names, number, prefix and e-mail and queues it; the
     * response listener dismisses the dialog and navigates only on success.
     */
    private void setMerchantData(final String textName, final String textPrename, final String textTel, final String textIndice, final String textEmail) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                urlRegister,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObjectResponse = new JSONObject(response);
                            // getInt throws JSONException when codeMsg is missing or not numeric;
                            // the catch below only prints the trace, and the dialog is already
                            // dismissed by then.
                            int codeMsg = jsonObjectResponse.getInt("codeMsg");

                            // codeMsg 1 means success; the response must then also carry
                            // id_merchantProfil and profilID, or getString throws into the same
                            // catch.
                            if (codeMsg == 1) {

                                String id_merchantProfil = jsonObjectResponse.getString("id_merchantProfil");
                                String profilID = jsonObjectResponse.getString("profilID");
                                Func.hideKeyboard(RegisterEmailActivity.this);
                                Intent intent = new Intent(getApplicationContext(), RegisterMerchantDataActivity.class);
                                intent.putExtra("id_merchantProfil", id_merchantProfil);
                                intent.putExtra("textTel", textTel);
                                intent.putExtra("textIndice", textIndice);
                                intent.putExtra("profilID", profilID);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getApplicationContext(), "Erreur d'enregistrement", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Volley calls getParams when it encodes the body, so the final parameters captured
            // above are sent as form fields under these keys.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("nom", textName);
                params.put("prenom", textPrename);
                params.put("numcel", textTel);
                params.put("indice", textIndice);
                params.put("email", textEmail);
                return params;
            }

        };

        // A single attempt with a 70-second timeout: 0 retries means the backoff multiplier never
        // comes into play.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the application-wide queue held by AppController; the listeners run on the
        // main thread, where touching the dialog is allowed.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Non-cancelable, so back cannot dismiss the dialog while it is showing; callers must call
     * dismiss themselves.
     */
    public void pDialog() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
}
