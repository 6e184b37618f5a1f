/*
 * Runs an agent cash-in screen: the agent enters a client name, a card number and an amount, and
 * the screen posts a cash-in request to a backend. The card field is grouped in fours while
 * typing. Once 16 digits starting with 4 are present, a lookup request fetches the issuer name and
 * a currency label. The amount field and the submit button stay disabled until the grouped number
 * reaches 19 characters. Merchant details come from a JSON array in shared preferences, and one
 * non-cancelable progress dialog covers both requests.
 */
package caldania.com.apaymbusiness.Activity.InOut;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

public class AgentCashInActivity extends AppCompatActivity {
    Toolbar toolbar;
    MaterialEditText clientName, amountEnter;
    MaterialEditText panNumber;
    /**
     * acode keeps the last accepted grouped card text, which is restored when an oversized group
     * appears; senderName is filled only on submit.
     */
    String acode, senderName;
    /**
     * keyDel is 1 between a delete key press and the next text change, so that change adds no
     * space; webDigit holds up to the first six digits of the card number.
     */
    int webDigit, keyDel;
    String transactionCurrencyCode;
    String merchantCountry;
    String merchantCity;
    String businessName;
    String merchantId;
    String merchantProfilId;
    String merchantCategoryCode;
    ImageView scanQR, checkVisa;
    TextView bankName, cardCurrency;
    /**
     * Raw JSON array string read from shared preferences in onCreate; it is null when nothing was
     * saved under that key.
     */
    String MERCHANT_DATAS;
    String amount, panConsumer;
    /**
     * One dialog is shared by the card lookup and the cash-in post, and each of their response and
     * error callbacks dismisses it.
     */
    ProgressDialog progressDialog;
    ExtendedFloatingActionButton btnAction;
    private final String urlFundsTransfertInquiry = "https://backend.example/visadirect/fundsTransfertInquiry.php";
    private static final String urlSendData ="https://backend.example/visadirect/CashInPushPaymentsPost.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_cash_in);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        btnAction = findViewById(R.id.btnAction);
        panNumber = findViewById(R.id.panNumber);
        amountEnter = findViewById(R.id.amountEnter);
        scanQR = findViewById(R.id.scanQR);

        checkVisa = findViewById(R.id.checkVisa);
        bankName = findViewById(R.id.bankName);
        cardCurrency = findViewById(R.id.cardCurrency);
        clientName = findViewById(R.id.clientName);

        // Amount entry and submit start disabled; the card watcher enables them only once the card
        // field holds 19 characters.
        amountEnter.setEnabled(false);
        btnAction.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        btnAction.setEnabled(false);
        progressDialog = new ProgressDialog(AgentCashInActivity.this);

        // Focuses the client name field and forces the soft keyboard open so typing can start at
        // once.
        this.clientName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        panNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Groups the card number in blocks of four digits separated by spaces
                if (panNumber.getText().length() != 16) {
                    // Splits on spaces so each group can be checked; a group over four characters,
                    // as after pasting unspaced digits, means the text is not in grouped form.
                    String arr[] = panNumber.getText().toString().split(" ");
                    boolean shouldAddspace = true;
                    for (int i = 0; i < arr.length; i++) {
                        if (arr[i].length() > 4) {
                            shouldAddspace = false;
                        }
                    }
                    if (shouldAddspace) {
                        // The key listener is installed again on each change and only records that
                        // delete was pressed; returning false lets the field still handle the key.
                        panNumber.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    keyDel = 1;
                                }
                                return false;
                            }
                        });
                        // Without a pending delete, a space is appended at lengths 4, 9 and 14:
                        // for "1234", (4+1)%5 is 0, giving "1234 ". The group-count check stops a
                        // fourth space, so at 19 characters (four groups) nothing is added.
                        if (keyDel == 0) {
                            if (((panNumber.getText().length() + 1) % 5) == 0) {
                                if (panNumber.getText().toString().split(" ").length <= 3) {
                                    // setText re-enters this watcher; the new length is a multiple
                                    // of 5, so no second space is added, and the cursor is then
                                    // moved to the end.
                                    panNumber.setText(panNumber.getText() + " ");
                                    panNumber.setSelection(panNumber.getText().length());
                                }
                            }
                            acode = panNumber.getText().toString();
                        } else {
                            // After a delete, the text is accepted as it is and the flag is
                            // cleared, so deleting a trailing space does not put it straight back.
                            acode = panNumber.getText().toString();
                            keyDel = 0;
                        }

                    } else {
                        // Reverts to the last accepted text, dropping the edit that produced an
                        // oversized group.
                        panNumber.setText(acode);
                    }
                }
                // 19 characters is 16 digits plus three spaces, the full grouped card number.
                if(panNumber.getText().length() == 19){
                    amountEnter.setEnabled(true);
                    btnAction.setEnabled(!amountEnter.getText().toString().isEmpty());
                } else {
                    amountEnter.setEnabled(false);
                    btnAction.setEnabled(false);
                }
            }

            public void afterTextChanged(Editable editable) {
                // Spaces are stripped so the digit checks and the lookup work on the bare number.
                String pan = editable.toString().replace(" ", "");
                if (!pan.isEmpty()) {
                    scanQR.setVisibility(View.GONE);
                    // mPan is the first digit; Math.min keeps substring in range while fewer
                    // digits are typed, so "41" gives webDigit 41.
                    int mPan = Integer.parseInt(pan.substring(0, Math.min(pan.length(), 1)));
                    webDigit = Integer.parseInt(pan.substring(0, Math.min(pan.length(), 6)));
                    // The lookup runs only for exactly 16 digits starting with 4; other 16-digit
                    // numbers get the delete icon, and shorter ones reset the view to the scan
                    // icon.
                    if (pan.length() == 16) {
                        if (mPan == 4) {
                            scanQR.setVisibility(View.GONE);
                            checkVisa.setVisibility(View.VISIBLE);
                            checkVisa.setImageResource(R.drawable.ic_icon_check_valid);
                            // Shows the blocking dialog before queuing the lookup; both listeners
                            // below dismiss it.
                            pDialog();
                            final StringRequest getrequest = new StringRequest(Request.Method.POST, urlFundsTransfertInquiry,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(String Response) {
                                            Log.e("TAG", "onResponsePAN: " + Response);
                                            try {
                                                JSONObject object = new JSONObject(Response);
                                                // A responseStatus key is treated as a failure with
                                                // a generic message, while an errorMessage key shows
                                                // the server's own text.
                                                if (object.has("responseStatus")) {
                                                    CustomToast.ToastWarning(AgentCashInActivity.this, "Erreur... Veuillez reéssayer.");
                                                    progressDialog.dismiss();
                                                } else if (object.has("errorMessage")) {
                                                    CustomToast.ToastWarning(AgentCashInActivity.this, object.getString("errorMessage"));
                                                    progressDialog.dismiss();
                                                } else {
                                                    // Only the first entry of visaNetworkInfo is read.
                                                    JSONObject jObj = object.getJSONArray("visaNetworkInfo").getJSONObject(0);

                                                    bankName.setVisibility(View.VISIBLE);
                                                    cardCurrency.setVisibility(View.VISIBLE);

                                                    // Maps the issuer code to the currency label shown
                                                    // beside the issuer name, so "840" parses to 840 and
                                                    // shows USD; a code without a mapping is shown as
                                                    // its raw value.
                                                    if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 840) {
                                                        cardCurrency.setText("USD");
                                                    } else if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 566) {
                                                        cardCurrency.setText("NGN");
                                                    } else if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 384) {
                                                        cardCurrency.setText("XOF");
                                                    } else if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 978) {
                                                        cardCurrency.setText("EUR");
                                                    } else if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 356) {
                                                        cardCurrency.setText("INR");
                                                    } else if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 288) {
                                                        cardCurrency.setText("GHC");
                                                    } else if (Integer.parseInt(jObj.getString("cardIssuerCountryCode")) == 710) {
                                                        cardCurrency.setText("ZAR");
                                                    } else {
                                                        cardCurrency.setText(jObj.getString("cardIssuerCountryCode"));
                                                    }

                                                    bankName.setText(jObj.getString("issuerName"));
                                                    progressDialog.dismiss();

                                                }
                                            } catch (JSONException e) {
                                                // A reply that does not parse, or lacks an expected
                                                // key, is only logged; the dialog is dismissed and
                                                // no message is shown.
                                                e.printStackTrace();
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError errorResponse) {
                                    // Network or HTTP errors only close the dialog, with no
                                    // message to the user.
                                    progressDialog.dismiss();
                                }
                            }) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> headers = new HashMap<String, String>();
                                    // The lookup sends user agent and app version headers from
                                    // Func; the cash-in post below sets no headers.
                                    headers.put("User_Agent", Func.userAgent);
                                    headers.put("AppVersion", Func.versionName);
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<>();
                                    // Only the card number without spaces is posted.
                                    params.put("pan", pan);
                                    return params;
                                }

                            };
                            // Queued on the app-wide Volley queue; Volley delivers callbacks on
                            // the main thread, so they can update views directly.
                            AppController.getInstance().addToRequestQueue(getrequest);

                        } else {
                            checkVisa.setImageResource(R.drawable.btn_dlete);
                            checkVisa.setVisibility(View.VISIBLE);
                            scanQR.setVisibility(View.GONE);
                        }

                    } else {
                        // Fewer than 16 digits: hide the check icon and the issuer details and
                        // show the scan button again.
                        scanQR.setVisibility(View.VISIBLE);
                        checkVisa.setVisibility(View.GONE);
                        bankName.setVisibility(View.GONE);
                        cardCurrency.setVisibility(View.GONE);
                    }

                } else {
                    // Empty field: the same reset as for a partial number.
                    scanQR.setVisibility(View.VISIBLE);
                    checkVisa.setVisibility(View.GONE);
                    bankName.setVisibility(View.GONE);
                    cardCurrency.setVisibility(View.GONE);
                }
            }
        });

        amountEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher removes itself before rewriting the text, because setText would
                // otherwise call this method again without end, and it adds itself back at the
                // end.
                amountEnter.removeTextChangedListener(this);
                String amount = editable.toString();
                if (!amount.isEmpty()) {
                    try {
                        // Spaces from earlier formatting are stripped before Func.formatNumber
                        // rebuilds the display; the cursor is then placed at the end.
                        amountEnter.setText(Func.formatNumber(amount.replace(" ", "")));
                        amountEnter.setSelection(amountEnter.getText().length());
                        btnAction.setEnabled(true);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                } else {
                    // Clearing the amount disables submit.
                    btnAction.setEnabled(false);
                }
                amountEnter.addTextChangedListener(this);
            }
        });

        // Loads the merchant details saved under MERCHANT_DATAS; only the first object of the
        // array is used.
        MERCHANT_DATAS = this.getSharedPreferences(
                "MERCHANT_DATAS", Context.MODE_PRIVATE).getString("MERCHANT_DATAS", null);
        try {
            JSONArray jsonArray = new JSONArray(MERCHANT_DATAS);
            JSONObject piecejson = jsonArray.getJSONObject(0);
            businessName = piecejson.getString("MerchantBusinessName");
            merchantCountry = piecejson.getString("MerchantCountryCode");
            merchantCity = piecejson.getString("MerchantCity");
            merchantId = piecejson.getString("id_MerchantProfil");
            merchantCategoryCode = piecejson.getString("MerchantCategoryCode");

        } catch (JSONException e) {
            // On a JSON error the merchant fields stay null and are still passed to cashInData on
            // submit.
            e.printStackTrace();
        }

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until the cash-in post's response or error listener
                // dismisses it.
                pDialog();
                amount = amountEnter.getText().toString().replace(" ", "");
                panConsumer = panNumber.getText().toString().replace(" ", "");
                senderName = clientName.getText().toString();
                transactionCurrencyCode = "952";
                // Amount and card number are sent without spaces, the profile id as "0" and the
                // currency code fixed at "952"; merchant values come from the preferences loaded
                // above.
                cashInData(merchantId, "0", amountEnter.getText().toString().replace(" ", ""), panNumber.getText().toString().replace(" ", ""), clientName.getText().toString(), "952", merchantCountry, merchantCity, merchantCategoryCode, businessName);
            }
        });

    }

    /**
     * Posts the cash-in form and dismisses the progress dialog on both success and error. A reply
     * with msgCode 1 opens the success screen; any other msgCode shows a retry message.
     */
    public void cashInData(String merchantId, String profilid, String amount, String panConsumer, String senderName, String transactionCurrencyCode, String merchantCountry, String merchantCity, String merchantCategoryCode, String merchantName) {

        // Logs each argument at error level except the card number and the city.
        Log.e("TAG", "onResponse: -------------merchantId-----------" + merchantId);
        Log.e("TAG", "onResponse: -------------profilid-----------" + profilid);
        Log.e("TAG", "onResponse: -------------amount-----------" + amount);
        Log.e("TAG", "onResponse: -------------senderName-----------" + senderName);
        Log.e("TAG", "onResponse: -------------transactionCurrencyCode-----------" + transactionCurrencyCode);
        Log.e("TAG", "onResponse: -------------merchantCountry-----------" + merchantCountry);
        Log.e("TAG", "onResponse: -------------merchantCategoryCode-----------" + merchantCategoryCode);
        Log.e("TAG", "onResponse: -------------merchantName-----------" + merchantName);

        StringRequest cashInReq = new StringRequest(Request.Method.POST, urlSendData,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so the dialog closes whether the reply is a success, a
                        // failure code or unparsable text.
                        progressDialog.dismiss();
                        Log.e("TAG", "onResponse: -------------Resp-----------" + response);
                        try {
                            // A missing msgCode key throws JSONException and ends in the same
                            // retry message as a code other than 1.
                            if (new JSONObject(response).getInt("msgCode") == 1) {
                                startActivity(new Intent(getApplicationContext(), CashInSuccessPageActivity.class));
                            } else {
                                CustomToast.ToastWarning(AgentCashInActivity.this, "Erreur... Veuillez reéssayer.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomToast.ToastWarning(AgentCashInActivity.this, "Erreur... Veuillez reéssayer.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures close the dialog without a message.
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These values form the form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("profilid", profilid);
                params.put("merchantId", merchantId);
                params.put("amount", amount);
                params.put("panConsumer", panConsumer);
                params.put("senderName", senderName);
                params.put("transactionCurrencyCode", transactionCurrencyCode);
                params.put("merchantCountry", merchantCountry);
                params.put("merchantCity", merchantCity);
                params.put("merchantCategoryCode", merchantCategoryCode);
                params.put("merchantName", merchantName);

                return params;
            }
        };
        // Queued on the same app-wide queue as the card lookup.
        AppController.getInstance().addToRequestQueue(cashInReq);

    }

    /**
     * Shows the shared dialog with the loading text; the user cannot cancel it, so it closes only
     * when a request callback dismisses it.
     */
    public void pDialog() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
