/*
 * Checks a 4-digit code sent to a phone number during card registration, then marks the card on
 * the server and picks the next screen. Card and profile identifiers arrive as intent extras. A
 * text watcher on the PIN field starts VerifCode with a blocking dialog once four characters are
 * present. VerifCode asks a Retrofit endpoint to check the code; when it returns result 1, a
 * Volley POST to updateIsAbidjanetCard sends the card identifiers, and a msg of 1 routes the user
 * based on the newUser and returning flags. Call and Whatsapp let the user ask for the code again
 * by voice call or by message to the same number.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterUserSuccesActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.Network.ApiInterface;
import caldania.com.apaymbusiness.Network.QueryResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

public class VerifCardVisaAbjTokenActivity extends AppCompatActivity {

    protected Toolbar toolbar;


    EditText Edt1, Edt2, Edt3, Edt4;
    protected LinearLayout callPhone, sendSMS;

    protected TextView numone, numtwo, textConfirm;
    protected LinearLayout loadGone;

    ProgressDialog progressDialog;



    /**
     * smsSentTO is kept without a leading "+"; the code adds it for display and for Call, but
     * passes it bare to Whatsapp and VerifCode.
     */
    String smsSentTO, textExist, textIndice, textTel;
    /**
     * Taken from the intent and sent unchanged as the parameters of the updateIsAbidjanetCard
     * request.
     */
    String customerID, first6digits, last4digits, pan;
    /**
     * newUser and returning are routing flags; only the value 1 counts, and newUser is checked
     * first.
     */
    int newUser;
    int returning;

    String currentSms;

    protected String profilId;
    protected String userNumer;
    private static final String TAG = "TAG";

    public PinEntryEditText txtPinEntry;

    protected LinearLayout root;






    /**
     * Endpoint that marks the card as registered once the code has been accepted; its JSON reply
     * carries an integer "msg".
     */
    private static final String updateIsAbidjanetCard = "https://api.cardpay.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=updateIsAbidjanetCard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verif_card_visa_abj_token);

        progressDialog = new ProgressDialog(this);

        toolbar = findViewById(R.id.toolbar);
        textConfirm = findViewById(R.id.textConfirm);
        sendSMS = findViewById(R.id.smsSend);
        callPhone = findViewById(R.id.phoneCall);
        numone =findViewById(R.id.numOne);
        numtwo =findViewById(R.id.numTwo);


        // Fixed marker forwarded to RegisterMPinActivity as "textExist" on the returning-user
        // path.
        textExist = "exist";

        Intent intent = getIntent();
        profilId = intent.getStringExtra("profilId");
        smsSentTO = intent.getStringExtra("smsSentTO");
        intent.getStringExtra("smsCode");
        last4digits = intent.getStringExtra("last4digits");
        first6digits = intent.getStringExtra("first6digits");
        customerID = intent.getStringExtra("customerId");
        textTel = intent.getStringExtra("tel");
        textIndice = intent.getStringExtra("indice");
        intent.getStringExtra("bankName");
        intent.getStringExtra("color");
        intent.getStringExtra("nickname");
        intent.getStringExtra("cardExp");
        intent.getStringExtra("numCard");
        pan = intent.getStringExtra("pan");
        intent.getStringExtra("currency");
        // getIntExtra falls back to 0, so when both flags are missing the user goes to the card
        // success screen.
        newUser = intent.getIntExtra("newUser", 0);
        returning = intent.getIntExtra("returning", 0);


        Log.e(TAG, "onCreate: ----------smsSentTO---------" + smsSentTO);
        Log.d(TAG, "onCreate: " + profilId);
        Log.d(TAG, "onCreate: " + customerID);
        Log.d(TAG, "onCreate: " + first6digits);
        Log.d(TAG, "onCreate: " + last4digits);

        // The "+" is added here for display, e.g. smsSentTO "2250700000000" shows as
        // "+2250700000000".
        textConfirm.setText("Nous l'avons envoyé au +"+ smsSentTO);
        numone.setText("+"+smsSentTO);
        numtwo.setText("+"+smsSentTO);


        //set the support for toolbar
        setSupportActionBar(toolbar);
        //add back pressed button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBgApp)));

        loadGone = findViewById(R.id.loadGone);


        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the PIN field, focused below, can be typed into right
        // away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        txtPinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);

        txtPinEntry.requestFocus();

        txtPinEntry.addTextChangedListener(new TextWatcher() {

            // onTextChanged - Called when the text is changed
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // beforeTextChanged - Called before the text is changed
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            // afterTextChanged - Called after the changed
            @Override
            public void afterTextChanged(Editable s) {

                // a complete 4-digit code triggers verification
                if (s.length() == 4) {
                    // Runs after every edit, so if the user deletes a digit and types it again,
                    // the code is submitted again; for input "1234" this calls
                    // VerifCode(smsSentTO, "1234", profilId).
                    showDial();
                    VerifCode(smsSentTO, s.toString(), profilId);

                }

            }
        });


        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomToast.ToastInfo(getApplicationContext(), "Traitement...");
                // The call endpoint gets the number with "+", while Whatsapp below gets it
                // without.
                Call("+" + smsSentTO);



            }
        });

        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomToast.ToastInfo(getApplicationContext(), "Traitement...");
                Whatsapp(smsSentTO);



            }
        });




    }

    /**
     * Enqueues a Retrofit request asking the server to call the number; only HTTP status 200
     * counts as success, and the body is ignored. On a transport failure the error is only logged,
     * so the user sees just the earlier "Traitement..." toast.
     */
    public void Call(String mobileNumber) {

        //Get api service
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);

        Call<String> login_call = mApiService.makeCall(mobileNumber);

        //Request Post URL
        login_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (response.code() == 200) {
                    CustomToast.ToastSuccess(VerifCardVisaAbjTokenActivity.this, "Appel en cours");

                } else {
                    CustomToast.ToastError(VerifCardVisaAbjTokenActivity.this, "Echec d'appel");

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //handle failure
                Log.e("Failed Request Result", t.toString());
            }

        });
    }

    /**
     * Same pattern as Call, using the sendWhatsapp endpoint: HTTP 200 shows a success toast, any
     * other status an error toast, and a transport failure is only logged.
     */
    public void Whatsapp(String mobileNumber) {

        //Get api service
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);

        Call<QueryResponse> resen_call = mApiService.sendWhatsapp(mobileNumber);

        //Request Post URL
        resen_call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {
                if (response.code() == 200) {
                    CustomToast.ToastSuccess(VerifCardVisaAbjTokenActivity.this, "Message envoyé");

                } else {
                    CustomToast.ToastError(VerifCardVisaAbjTokenActivity.this, "Echec d'envoi");

                }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {
                //handle failure
                Log.e("Failed Request Result", t.toString());
            }

        });
    }


    /**
     * Non-cancelable, so the back button cannot hide it during verification; every branch of
     * VerifCode and the update request dismisses it.
     */
    private void showDial() {
        progressDialog.setMessage("Chargement en cours...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //GET SMS CODE
    public void sms() {
        if (ContextCompat.checkSelfPermission(getBaseContext(),
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Cursor cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc limit 1");

                    cursor.moveToFirst();
                    String smsBody = "";
                    do {
                        for (int idx = 0; idx < cursor.getColumnCount(); idx++) {
                            smsBody += cursor.getString(idx);
                            currentSms = smsBody.substring(smsBody.length() - 4);
                            txtPinEntry.setText(currentSms);

                        }
                    } while (cursor.moveToNext());
                }
            }, 5000);
        }
    }


    /**
     * Two chained requests: Retrofit checks the code, and only an accepted code leads to the
     * Volley update request; the routing happens inside the update response.
     */
    public void VerifCode(String number, String code, String profilId) {
        Log.e(TAG, "VerifCode: " + number);
        //Get api service
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);

        Call<QueryResponse> code_call = mApiService.verifCodeByNumber(number, code, profilId);

        //Request Post URL
        code_call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {
                // Null-safe logging, because an error status can come with an empty body.
                Log.e(TAG, "onResponse: result--------- " + (response.body() != null ? response.body().result : null));
                // The HTTP status is checked before the body's result is read; any non-200 status
                // is treated as a sending failure.
                if (response.code() == 200) {
                    // Only result 1 means the code matched; any other value goes to the wrong-code
                    // branch.
                    if (1 == response.body().result) {
                        // The dialog is dismissed here, so the update request below runs with no
                        // dialog on screen; the later dismiss calls have nothing left to close.
                        progressDialog.dismiss();
                        Func.hideSoftKeyboard(VerifCardVisaAbjTokenActivity.this);

                        StringRequest sr = new StringRequest(Request.Method.POST, updateIsAbidjanetCard, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.e(TAG, "onResponse: " + response);

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getInt throws JSONException when "msg" is missing or not
                                    // numeric; that case is caught below, and only a stack trace
                                    // is printed, with no toast.
                                    int status = jsonObject.getInt("msg");
                                    if (status == 1) {
                                        // Priority order: newUser=1 goes to the registration
                                        // success screen even if returning=1; returning=1 alone
                                        // goes to mPIN setup; both 0 go to
                                        // VerifCardAbidjanNetSuccesActivity.
                                        if (newUser == 1) {

                                            //NEW USER
                                            Intent intent = new Intent(getApplicationContext(), RegisterUserSuccesActivity.class);
                                            intent.putExtra("profilId", profilId);
                                            // Tells the success screen that a card was attached
                                            // during registration.
                                            intent.putExtra("cardAdded", 1);
                                            startActivity(intent);
                                            finish();
                                            progressDialog.dismiss();

                                        } else if (returning == 1) {
                                            Intent intent = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                            // Passes the phone prefix, number and the "exist"
                                            // marker on to mPIN registration.
                                            intent.putExtra("textIndice", textIndice);
                                            intent.putExtra("textTel", textTel);
                                            intent.putExtra("profilId", profilId);
                                            intent.putExtra("textExist", textExist);
                                            startActivity(intent);
                                            finish();
                                            // Uses a fade animation for the switch to mPIN setup;
                                            // the other two paths keep the default animation.
                                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                                        } else {
                                            //OLD USER
                                            Intent intent = new Intent(getApplicationContext(), VerifCardAbidjanNetSuccesActivity.class);
                                            intent.putExtra("profilId", profilId);
                                            startActivity(intent);
                                            finish();
                                            progressDialog.dismiss();

                                        }

                                    } else {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "Erreur de mise à jour...", Toast.LENGTH_SHORT).show();
                                    }



                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                }


                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Erreur de mise à jour...", Toast.LENGTH_SHORT).show();


                            }
                        }) {

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> headers = new HashMap<>();
                                // Same headers as the other Volley calls, taken from Func.
                                headers.put("User_Agent", Func.userAgent);
                                headers.put("AppVersion", Func.versionName);
                                return headers;
                            }

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                // Sends the four identifiers from the intent; each value is null
                                // when the matching extra was absent.
                                params.put("customerID", customerID);
                                params.put("first6digits", first6digits);
                                params.put("last4digit", last4digits);
                                params.put("profilid", profilId);
                                return params;
                            }
                        };
                        AppController.getInstance().addToRequestQueue(sr);

                    } else {
                        // Setting null empties the field, so the watcher sees length 0 and does
                        // not resubmit until four new digits are entered.
                        txtPinEntry.setText(null);
                        txtPinEntry.requestFocus();
                        progressDialog.dismiss();
                        CustomToast.ToastError(getApplicationContext(), "Le code à 4 chiffres est incorrecte");
                    }



                } else {
                    // Covers any non-200 status from the verification endpoint; the entered code
                    // stays in the field.
                    progressDialog.dismiss();
                    CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");

                }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {
                //handle failure
                Log.e("Failed Request Result", t.toString());
                // Network or parsing failure: the dialog is dismissed so the user can try again,
                // and the code stays in place.
                progressDialog.dismiss();
                CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");
            }

        });
    }


}
