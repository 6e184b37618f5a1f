/*
 * Shows a merchant's transactions grouped by day and lets the user narrow them to a date range.
 * onCreate reads stored preferences and shows a progress dialog. A short delayed task then takes
 * the merchant id from stored JSON and calls getAllTransaction. Picking a start date fills
 * searchDateDebut, and picking an end date calls searchData with the merchant id and both dates.
 * Both requests parse the same response shape into TransactionSectionItem and TransactionModel
 * lists and rebuild the RecyclerView adapter. The lifecycle methods share the "UNLOCK" preference
 * with CountDown: onStop starts the timer on "0", onResume cancels it and opens the MPIN screen on
 * "1", and onDestroy resets the value to "0".
 */
package caldania.com.apaymbusiness.Activity.BottomActivity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Transactions.Adapter.TransactionAdapter;
import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionSectionItem;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;

public class TransactionsActivity extends AppCompatActivity {
    private static final String TAG = "Restut";
    private static final int ACTIVITY_NUM = 1;
    private List<MesCarte> cartesList;
    private int customerID;
    private String numCel;
    String clientNumcel;
    String profilId, merchantProfilId, cardResponse;
    /**
     * Day sections given to TransactionAdapter; each response replaces this list with a new one.
     */
    private List<TransactionSectionItem> transactionModelList;
    /**
     * Transactions of the section being parsed; it is replaced with a new list for every day
     * object in a response.
     */
    private List<TransactionModel> transactionSingle = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private static final int REQUEST_CAMERA = 1;
    private ImageView scanQrCode;
    private String text;
    private int test = 2;

    /**
     * Both endpoints share one controller and differ only in the task query value; each is called
     * with a form-encoded POST.
     */
    private static final String urlTransaction = "https://merchant-api.example/Controllers/tbl_client.ctrl.php?task=merchantTransaction";
    private static final String urlSearchTransaction = "https://merchant-api.example/Controllers/tbl_client.ctrl.php?task=searchMerchantTransaction";

    /**
     * Dates in year-month-day form without zero padding, filled by the two pickers and sent by
     * searchData; for example 5 March 2021 becomes "2021-3-5".
     */
    String searchDateDebut, searchDateFin;

    private RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    LinearLayout loadGone;
    ProgressDialog progressDialog;
    LinearLayout boxWallet, boxNoTransaction,searchBtn;
    TextView noTransactionText;

    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    EditText dateDebut, dateFin;

    //Recherche date
    DatePickerDialog datePickerDialog;
    Calendar calendar;

    private String annee, mois0, mois1, mois2;

    ArrayList<Integer> mylist;
    int[] array;
    int sum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        setupBottomNavigationView();

        // These views must be looked up before the delayed load runs, because its response handler
        // changes their visibility.
        recyclerView = findViewById(R.id.recyclerView);
        boxNoTransaction = findViewById(R.id.boxNoTransaction);
        noTransactionText = findViewById(R.id.noTransactionText);

        progressDialog = new ProgressDialog(this);

        SharedPreferences getCard = getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
        cardResponse = getCard.getString("response", null);
        Log.e(TAG, "onCreate: -----------Card Response-------" + cardResponse);

        SharedPreferences getUseId = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        profilId = getUseId.getString("profilId", null);
        clientNumcel = getUseId.getString("clientNumcel", null);

        // The dialog is not cancelable, so it stays until a response or error callback of
        // getAllTransaction dismisses it.
        progressDial();

        // The Runnable runs on the main thread after onCreate returns. It takes id_MerchantProfil
        // from the first element of the stored MERCHANT_DATAS array and keeps it in
        // merchantProfilId. searchData later reuses that field. If the stored JSON does not parse,
        // the exception is printed and no transaction request is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences getCard = getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
                String response = getCard.getString("response", null);

                SharedPreferences getMERCHANTDATAS = getSharedPreferences("MERCHANT_DATAS", Context.MODE_PRIVATE);
                String MERCHANT_DATAS = getMERCHANTDATAS.getString("MERCHANT_DATAS", null);

                try {
                    JSONArray extractData = new JSONArray(MERCHANT_DATAS);
                    JSONObject arrayResponse = extractData.getJSONObject(0);
                    merchantProfilId = arrayResponse.getString("id_MerchantProfil");
                    getAllTransaction(merchantProfilId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 10);


        dateDebut = findViewById(R.id.dateDebut);
        dateFin = findViewById(R.id.dateFin);

        // The fixed date parsed here becomes the earliest date the start picker allows; if the
        // literal failed to parse, the start field would get no click listener.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        try {
            date1 = sdf.parse("01/09/2020");
            long milliDebut = date1.getTime();
            //to setup the datepicker

            dateDebut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    calendar = Calendar.getInstance();

                    //Réinitialiser la date de fin
                    dateFin.setText("");

                    int date = calendar.get(Calendar.DATE);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);

                    datePickerDialog = new DatePickerDialog(TransactionsActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int i, int i1, int i2) {
                            // The listener gets year, zero-based month and day; the field shows
                            // day/month/year without padding, for example "5/3/2021", while
                            // searchDateDebut gets "2021-3-5".
                            dateDebut.setText(i2 + "/" + (i1 + 1) + "/" + i);
                            searchDateDebut = i + "-" + (i1 + 1) + "-" + i2;
                        }
                    }, date, month, year);

                    Date d = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(d);
                    int newYear = cal.get(Calendar.YEAR);
                    int newMonth = cal.get(Calendar.MONTH);
                    int newDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog.getDatePicker().setMinDate(milliDebut);

                    // updateDate sets the picker to today, replacing the initial values given to
                    // the constructor, so the dialog always opens on the current date.
                    datePickerDialog.updateDate(newYear, newMonth, newDayOfMonth);
                    // Future dates are blocked, so the allowed range runs from the fixed lower
                    // bound to now.
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dateFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end picker takes its lower bound from the text of the start field. If the
                // start field is empty or does not parse as day/month/year, ParseException is
                // caught below and no end picker opens.
                String dateDebutInput = dateDebut.getText().toString().trim();
                Log.d(TAG, "onCreate: " + dateDebutInput);
                calendar = Calendar.getInstance();

                int date = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = null;
                try {
                    // SimpleDateFormat is lenient by default, so unpadded text such as "5/3/2021"
                    // written by the start picker still parses.
                    date1 = sdf.parse(dateDebutInput);
                    long milliDebut = date1.getTime();
                    //to setup the datepicker

                    datePickerDialog = new DatePickerDialog(TransactionsActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int i, int i1, int i2) {
                            dateFin.setText(i2 + "/" + (i1 + 1) + "/" + i);
                            searchDateFin = i + "-" + (i1 + 1) + "-" + i2;
                            // Choosing an end date shows the loading dialog and runs the search at
                            // once. The RecyclerView is made visible first because an empty
                            // earlier search may have hidden it.
                            progressDial();
                            recyclerView.setVisibility(View.VISIBLE);
                            searchData(merchantProfilId, searchDateDebut, searchDateFin);
                        }
                    }, year, month, date);

                    // The end picker cannot go before the chosen start date or after today, so the
                    // range always holds dateDebut <= dateFin.
                    datePickerDialog.getDatePicker().setMinDate(milliDebut);
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Menu de navigation du bas
     */
    public void setupBottomNavigationView() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The current tab is selected before the listener is attached, so this call does not start
        // any navigation.
        bottomNavigationView.setSelectedItemId(R.id.paiement);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Home and profile open their activities with no transition animation. Selecting
                // this screen's own tab does nothing but return true. Any other id returns false,
                // so that item is not shown as selected.
                switch (item.getItemId()) {
                    case R.id.home:

                        Intent intentH = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                        startActivity(intentH);
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.paiement:

                        return true;

                    case R.id.profile:

                        Intent intentP = new Intent(getApplicationContext(), ProfilesActivity.class);
                        startActivity(intentP);
                        overridePendingTransition(0, 0);
                        return true;

                }

                return false;
            }
        });
    }

    /**
     * Sends merchantId and expects a JSON array of day objects with date, sumAmount and item
     * fields. It builds one TransactionSectionItem per day and one TransactionModel per entry in
     * item. An empty array only shows the no-transaction box.
     */
    public void getAllTransaction(final String merchantProfilId) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlTransaction, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: ------------getAllTransaction-----------" + response);

                // A new list is created on every response, so a repeated load never mixes old
                // sections into new ones.
                transactionModelList = new ArrayList<>();
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    if (jsonArray.length() > 0) {
                        boxNoTransaction.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            TransactionSectionItem section = new TransactionSectionItem();

                            JSONObject beneficiaire = jsonArray.getJSONObject(i);
                            section.setSectionDate(beneficiaire.getString("date"));
                            section.setSectionSum(beneficiaire.getString("sumAmount"));

                            // The item value is read as a string and parsed again as a JSON array
                            // of that day's transactions.
                            JSONArray jsonArrayT = new JSONArray(beneficiaire.getString("item"));

                            transactionSingle = new ArrayList<>();

                            for (int q = 0; q < jsonArrayT.length(); q++) {
                                JSONObject jsonObjectT = jsonArrayT.getJSONObject(q);
                                TransactionModel transactionModel = new TransactionModel();
                                // Each getString or getInt throws JSONException if the key is
                                // missing. That aborts parsing of the rest of the response, and
                                // sections already placed in the adapter stay on screen.
                                transactionModel.setFulldate(jsonObjectT.getString("mpush_localTransactionDateTime"));
                                transactionModel.setMontant(jsonObjectT.getString("amount"));
                                transactionModel.setNom(jsonObjectT.getString("nom"));
                                transactionModel.setPrenom(jsonObjectT.getString("prenom"));
                                transactionModel.setConsumerName(jsonObjectT.getString("consumername"));
                                transactionModel.setAvatar(jsonObjectT.getString("avatar"));
                                transactionModel.setMerchantCategoryCode(jsonObjectT.getString("mpush_merchantCatCode"));
                                transactionModel.setCardLastNumber(jsonObjectT.getString("pull_card"));
                                transactionModel.setRetrievalReferenceNumber(jsonObjectT.getString("pull_retrievalReferenceNumber"));
                                transactionModel.setSystemsTraceAuditNumber(jsonObjectT.getString("pull_systemsTraceAuditNumber"));
                                transactionModel.setTransactionCurrencyCode(jsonObjectT.getString("pull_currency"));
                                transactionModel.setTransactionIdentifier(jsonObjectT.getString("pull_transactionIdentifier"));
                                transactionModel.setUserProfilId(jsonObjectT.getString("profilid"));
                                transactionModel.setApprovalCode(jsonObjectT.getString("pull_approvalCode"));
                                transactionModel.setLocalTransactionDateTime(jsonObjectT.getString("mpush_localTransactionDateTime"));
                                transactionModel.setTransactionFee(jsonObjectT.getString("transactionFeeAmount"));
                                transactionModel.setSettlement(jsonObjectT.getInt("settlement"));
                                // The city is a fixed literal and is not read from the response.
                                transactionModel.setCity("Abidjan");

                                // The section is handed the list object itself before each add. If
                                // a day's item array is empty, the loop body never runs and this
                                // call is skipped for that section.
                                section.setTransactionArray(transactionSingle);
                                transactionSingle.add(transactionModel);
                            }

                            transactionModelList.add(section);

                            // This runs inside the per-day loop, so a new adapter is built after
                            // every section. With three days, three adapters are created and the
                            // last one shows all three sections.
                            recyclerView.setHasFixedSize(true);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new TransactionAdapter(getApplicationContext(), transactionModelList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } else boxNoTransaction.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog is closed; the list and empty-box
                // views stay as they were.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these values as the form body of the POST; merchantId comes from
                // the final parameter captured by this anonymous class.
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchantId", merchantProfilId);
                return params;
            }
        };

        // The request goes on the application-wide queue, so its callbacks run later on the main
        // thread, after this method has returned.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Same request and parsing as getAllTransaction, plus the two date bounds. An empty result
     * hides the RecyclerView and shows a message for the chosen range. The end-date handler makes
     * the list visible again before the next search.
     */
    public void searchData(final String merchantProfilId, final String dateDebut, final String dateFin) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSearchTransaction, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: ------------getAllTransaction-----------" + response);

                transactionModelList = new ArrayList<>();
                progressDialog.dismiss();

                try {
                    JSONArray jsonArray = new JSONArray(response);

                    if (jsonArray.length() > 0) {
                        transactionModelList.clear();
                        boxNoTransaction.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            TransactionSectionItem section = new TransactionSectionItem();

                            JSONObject beneficiaire = jsonArray.getJSONObject(i);
                            section.setSectionDate(beneficiaire.getString("date"));
                            section.setSectionSum(beneficiaire.getString("sumAmount"));

                            JSONArray jsonArrayT = new JSONArray(beneficiaire.getString("item"));

                            // A fresh list per day object keeps each section's transactions apart
                            // from those of the previous day.
                            transactionSingle = new ArrayList<>();
                            transactionSingle.clear();

                            for (int q = 0; q < jsonArrayT.length(); q++) {
                                JSONObject jsonObjectT = jsonArrayT.getJSONObject(q);
                                TransactionModel transactionModel = new TransactionModel();
                                transactionModel.setFulldate(jsonObjectT.getString("mpush_localTransactionDateTime"));
                                transactionModel.setMontant(jsonObjectT.getString("amount"));
                                transactionModel.setNom(jsonObjectT.getString("nom"));
                                transactionModel.setPrenom(jsonObjectT.getString("prenom"));
                                transactionModel.setConsumerName(jsonObjectT.getString("consumername"));
                                transactionModel.setAvatar(jsonObjectT.getString("avatar"));
                                transactionModel.setMerchantCategoryCode(jsonObjectT.getString("mpush_merchantCatCode"));
                                transactionModel.setCardLastNumber(jsonObjectT.getString("pull_card"));
                                transactionModel.setRetrievalReferenceNumber(jsonObjectT.getString("pull_retrievalReferenceNumber"));
                                transactionModel.setSystemsTraceAuditNumber(jsonObjectT.getString("pull_systemsTraceAuditNumber"));
                                transactionModel.setTransactionCurrencyCode(jsonObjectT.getString("pull_currency"));
                                transactionModel.setTransactionIdentifier(jsonObjectT.getString("pull_transactionIdentifier"));
                                transactionModel.setUserProfilId(jsonObjectT.getString("profilid"));
                                transactionModel.setApprovalCode(jsonObjectT.getString("pull_approvalCode"));
                                transactionModel.setLocalTransactionDateTime(jsonObjectT.getString("mpush_localTransactionDateTime"));
                                transactionModel.setTransactionFee(jsonObjectT.getString("transactionFeeAmount"));
                                transactionModel.setSettlement(jsonObjectT.getInt("settlement"));
                                transactionModel.setCity("Abidjan");

                                section.setTransactionArray(transactionSingle);
                                transactionSingle.add(transactionModel);

                            }

                            transactionModelList.add(section);

                            recyclerView.setHasFixedSize(true);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            // The adapter is rebuilt after each section here too, so the final
                            // adapter holds every section of the search result.
                            adapter = new TransactionAdapter(getApplicationContext(), transactionModelList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The section list and the current transaction list are emptied and the
                        // RecyclerView is hidden. The empty box then shows the date-specific
                        // message instead of the default text.
                        transactionModelList.clear();
                        transactionSingle.clear();
                        recyclerView.setVisibility(View.GONE);
                        boxNoTransaction.setVisibility(View.VISIBLE);
                        noTransactionText.setText("Aucune transaction pour cette date");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchantId", merchantProfilId);
                // These parameters shadow the EditText fields of the same names; they hold the
                // unpadded year-month-day strings, for example "2021-3-5".
                params.put("dateDebut", dateDebut);
                params.put("dateFin", dateFin);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // The two flags clear the task and start the dashboard in a new one, which removes this
        // activity without calling the default back behaviour.
        Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Used before the first load and before each search. The dialog is closed only by the request
     * callbacks or their JSON error branches.
     */
    public void progressDial() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Life circle", "on Resume");
        // Returning to the screen stops any countdown started in onStop. The value "1" in
        // UNLOCKSTATUS makes the MPIN screen open with the EXIT extra and request code 100.
        CountDown.cancelTimer();
        SharedPreferences statusP = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        String UNLOCKSTATUS = statusP.getString("UNLOCKSTATUS", null);
        if (UNLOCKSTATUS.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            intent.putExtra("EXIT", true);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDown.cancelTimer();
        Log.e("Life circle", "on Destroy");
        // Setting the status back to "0" means the next stop of a screen that reads this
        // preference will start the countdown again.
        SharedPreferences mPrefs = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putString("UNLOCKSTATUS", "0");
        mEditor.apply();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Life circle", "on Stop");
        SharedPreferences statusP = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        String UNLOCKSTATUS = statusP.getString("UNLOCKSTATUS", null);
        Log.e("UNLOCK VALUE", UNLOCKSTATUS);
        // The timer is started only while the status is "0"; any other value leaves the countdown
        // stopped.
        if (UNLOCKSTATUS.equals("0"))
            CountDown.startTimer(this);
    }
}
