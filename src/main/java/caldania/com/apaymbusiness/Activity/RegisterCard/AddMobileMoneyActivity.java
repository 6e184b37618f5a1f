/*
 * Registers a mobile money number with one of three operators. The operator spinner holds either
 * the single operator passed in the "operateur" extra or all three. Each edit to the number runs a
 * check: the save button is enabled and a check mark shown only when the number has exactly 8
 * characters and its two-character prefix is in the prefix list of the selected operator. Choosing
 * another operator re-runs that check by setting the same text again. Saving POSTs the profile id,
 * number and operator, and a codeMsg of 1 opens the success screen.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class AddMobileMoneyActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView title;
    MaterialEditText countryMobile;
    MaterialEditText numMobile;
    /**
     * Two-character prefix lists for each operator, filled once in onCreate. An 8-character number
     * whose prefix is in none of them, such as one starting with "60", matches no branch. The
     * button and check mark then keep whatever state the previous check left.
     */
    ArrayList<String> prefixMTN = new ArrayList<>();
    ArrayList<String> prefixMoov = new ArrayList<>();
    ArrayList<String> prefixOrange = new ArrayList<>();
    LinearLayout loadGone;
    LinearLayout checkSucces;
    /**
     * Spinner entries. afterTextChanged compares them literally with "Orange CI", "MTN CI" and
     * "Moov CI", so an extra with any other text can never enable the button.
     */
    ArrayList<String> operator = new ArrayList<>();
    ExtendedFloatingActionButton btnSave;
    /**
     * Endpoint that stores the mobile money account. Its JSON reply carries the codeMsg result
     * read in onResponse.
     */
    private static final String urlPostCard = "https://backend.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=setCompteMomos";
    private static final String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mobile_money);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        title = (TextView)findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBgApp)));
        Intent intent = getIntent();
        String operateur = intent.getStringExtra("operateur");
        numMobile = (MaterialEditText)findViewById(R.id.numMobile);
        btnSave = findViewById(R.id.btnAction);
        btnSave.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        loadGone = (LinearLayout)findViewById(R.id.loadGone);
        checkSucces = (LinearLayout)findViewById(R.id.checkSucces);
        // Focuses the number field and forces the soft keyboard open so typing can start at once.
        // ADJUST_RESIZE shrinks the window above the keyboard instead of panning it.
        numMobile.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SharedPreferences sp = getSharedPreferences("USERINFO", 0);
        // Null when no profile id is stored. It is final so the request's getParams can capture
        // it.
        final String profilId = sp.getString("profilId", null);
        // When an operator is passed in, it becomes the spinner's only entry, so the user cannot
        // switch operator.
        if(operateur != null) {
            operator.add(operateur);
        }else {
            operator.add("Orange CI");
            operator.add("MTN CI");
            operator.add("Moov CI");
        }
        // Prefixes are matched as strings, so leading zeros count: "04" is a prefix, and input
        // only reaches the lookup when it is 8 characters long.
        prefixMTN.add("04");
        prefixMTN.add("05");
        prefixMTN.add("06");

        prefixMTN.add("44");
        prefixMTN.add("45");
        prefixMTN.add("46");

        prefixMTN.add("54");
        prefixMTN.add("55");
        prefixMTN.add("56");

        prefixMTN.add("74");
        prefixMTN.add("64");
        prefixMTN.add("73");
        prefixMTN.add("75");
        prefixMTN.add("76");

        prefixMTN.add("84");
        prefixMTN.add("85");
        prefixMTN.add("86");

        prefixMTN.add("94");
        prefixMTN.add("95");
        prefixMTN.add("96");

        prefixMoov.add("01");
        prefixMoov.add("02");
        prefixMoov.add("03");
        prefixMoov.add("40");
        prefixMoov.add("41");
        prefixMoov.add("42");
        prefixMoov.add("43");
        prefixMoov.add("51");
        prefixMoov.add("52");
        prefixMoov.add("53");
        prefixMoov.add("61");
        prefixMoov.add("62");
        prefixMoov.add("63");
        prefixMoov.add("71");
        prefixMoov.add("72");
        prefixMoov.add("81");
        prefixMoov.add("82");
        prefixMoov.add("83");
        prefixMoov.add("91");
        prefixMoov.add("92");
        prefixMoov.add("93");

        prefixOrange.add("07");
        prefixOrange.add("08");
        prefixOrange.add("09");

        prefixOrange.add("47");
        prefixOrange.add("48");
        prefixOrange.add("49");

        prefixOrange.add("57");
        prefixOrange.add("58");
        prefixOrange.add("59");

        prefixOrange.add("67");
        prefixOrange.add("68");

        prefixOrange.add("77");
        prefixOrange.add("78");
        prefixOrange.add("79");

        prefixOrange.add("87");
        prefixOrange.add("88");
        prefixOrange.add("89");

        prefixOrange.add("97");
        prefixOrange.add("98");
        prefixOrange.add("99");

        Spinner opText = findViewById(R.id.operateur_input);
        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, R.layout.spinner_item6, operator);
        opText.setAdapter(adapter5);
        opText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-runs afterTextChanged so the check reflects the selected operator.
                numMobile.setText(numMobile.getText().toString());
                // setText leaves the cursor at the start, so it is moved back to the end of the
                // number.
                numMobile.setSelection(numMobile.length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnSave.setText("Ajouter");
        // Stays disabled until afterTextChanged accepts a number for the selected operator.
        btnSave.setEnabled(false);
        numMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String str = editable.toString();
                    Log.d(TAG, "afterTextChanged: "+str);
                    // Read on each edit, so the check always uses the operator currently shown.
                    // The spinner always has at least one entry.
                    String operatorString = opText.getSelectedItem().toString();
                    // Only a length of exactly 8 can enable the button and check mark. Any other
                    // length disables the button and hides the check mark.
                    if (str.length() == 8) {
                        // The first two digits identify the number's operator
                        String prefix = str.substring(0, Math.min(str.length(), 2));

                        // Example: "07123456" has prefix "07", which is in the Orange list, so the
                        // button is enabled only while "Orange CI" is selected. With "MTN CI"
                        // selected it stays disabled.
                        if (prefixOrange.contains(prefix)) {
                            if(operatorString.equals("Orange CI")) {
                                btnSave.setEnabled(true);
                                checkSucces.setVisibility(View.VISIBLE);
                            }else {
                                btnSave.setEnabled(false);
                                checkSucces.setVisibility(View.GONE);
                            }

                        }else if (prefixMTN.contains(prefix)) {
                            if(operatorString.equals("MTN CI")) {
                                btnSave.setEnabled(true);
                                checkSucces.setVisibility(View.VISIBLE);
                            }else {
                                btnSave.setEnabled(false);
                                checkSucces.setVisibility(View.GONE);
                            }


                        }else if (prefixMoov.contains(prefix)) {
                            if(operatorString.equals("Moov CI")) {
                                btnSave.setEnabled(true);
                                checkSucces.setVisibility(View.VISIBLE);
                            }else {
                                btnSave.setEnabled(false);
                                checkSucces.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        btnSave.setEnabled(false);
                        checkSucces.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the loader or the toast.
                Func.hideSoftKeyboard(AddMobileMoneyActivity.this);
                final String textnumMobile = numMobile.getText().toString();
                final String textOperateur = opText.getSelectedItem().toString();
                // The button is only enabled for 8-character numbers, so this empty check mainly
                // covers an input that was cleared after it was enabled.
                if (!textnumMobile.isEmpty()) {
                    // The loader is hidden again on every failure path. On success it stays
                    // visible, because the success screen opens on top and this form is not
                    // finished.
                    loadGone.setVisibility(View.VISIBLE);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, urlPostCard, new Response.Listener < String > () {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "onResponse: " + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // A missing or non-numeric codeMsg throws JSONException and takes
                                // the same error path as a failed code.
                                int codeMsg = object.getInt("codeMsg");

                                // Only codeMsg 1 moves on to the success screen. Other codes, bad
                                // JSON and network errors leave this form open, hide the loader
                                // and show a message.
                                if (codeMsg == 1) {
                                    Intent intent = new Intent(getApplicationContext(), AddMobileMoneySuccesActivity.class);
                                    startActivity(intent);
                                } else {
                                    loadGone.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Une erreur est survenue, veuillez réessayer", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadGone.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Une erreur est survenue, veuillez réessayer", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadGone.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Une erreur est survenue, veuillez réessayer", Toast.LENGTH_LONG).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // Sends Func.userAgent and Func.versionName under the header names
                            // User_Agent and AppVersion.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("User_Agent", Func.userAgent);
                            map.put("AppVersion", Func.versionName);
                            return map;
                        }
                        @Override
                        protected Map < String, String > getParams() throws AuthFailureError {
                            Map < String, String > params = new HashMap < > ();
                            // Form fields of the POST body. The profile key is lowercase
                            // "profilid", and the operator is the spinner's display text.
                            params.put("profilid", profilId);
                            params.put("numero", textnumMobile);
                            params.put("operateur", textOperateur);
                            params.put("pays", "");
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(stringRequest);
                }else {
                    // Reached only when the field is empty; no request is sent.
                    Toast.makeText(getApplicationContext(), "Tous les champs sont obligatoire", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
