/*
 * Shows one card transaction passed in through the launching Intent and lets the merchant refund
 * it. onCreate copies the Intent extras into fields, reformats the local date-time for the refund
 * service and fills the views. The refund button opens a confirmation dialog, and confirming it
 * starts two chained Volley POSTs: getPan fetches the card's pan and expiry for the profile and
 * last four digits, and its success callback calls remboursement with those values and the stored
 * transaction fields. One shared ProgressDialog covers both requests. onStop, onResume and
 * onDestroy coordinate an inactivity lock through the "UNLOCK" preferences and CountDown.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;
import caldania.com.apaymbusiness.Utils.Func;

public class TransactionDetailsActivity extends AppCompatActivity {

    protected final String TRANSACTIONURL = "https://service.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=transactionDetails";
    /**
     * Set in onCreate from Intent extras, or derived from them, and read later by the click and
     * network callbacks. They hold null when the matching extra is absent.
     */
    String systemsTraceAuditNumber, retrievalReferenceNumber, transactionCurrencyCode, merchantCategoryCode, fullName, city, transactionIdentifier, cardLastNumber, localTransactionDateTime,amount,panUser;
    String responseData,approvalCode;
    protected ImageView pdfImage;
    protected LinearLayout phonebeneficiaire, numberBenef;
    protected TextView carteIdDemandeur;
    protected TextView statusText;
    protected TextView dateHeureOpreation;
    protected TextView clientName;
    protected TextView momtantTransaction;
    protected CircleImageView profilImg;
    protected TextView typeSrv;
    protected TextView refNumber;
    protected TextView telDemandeurText;
    protected TextView dPaiement;
    protected LinearLayout telCall;
    protected ImageView whathapp;
    protected ImageView stickersImg;
    protected TextView memoText;
    protected TextView textEnvoie;
    protected TextView textDemande;
    protected LinearLayout bloc1;
    protected LinearLayout bloc2;
    protected LinearLayout bloc0;
    protected LinearLayout btnPdf;
    protected LinearLayout Loader, loadGone;
    protected String status;
    protected String servicename, montantRequest;
    protected String subservice, montant, operator, pdfFile, dateOp, telDemandeur;
    protected String benefCountry, benefName, benefNumber, benefSurName;
    protected String userProfilId;
    protected String transId;
    protected LinearLayout btnRemboursement;
    private static final String urlCheck = "https://service.example/caldaniaService/Controllers/thunes/thunes.php?task=checkTransaction";
    private static final String panUrl = "https://service.example/servicesApay/Controllers/tbl_services.ctrl.php?task=panAndLastDigit";
    private static final String refundUrl = "https://service.example/visadirect/mVisaMarchandiseRefund.php";
    protected LinearLayout btnSupprimer, btnRejeter, btnRedemander;
    Toolbar toolbar;
    /**
     * Base path for profile pictures; the avatar extra is appended to it as a relative file name.
     */
    String photoURL = "https://service.example/caldaniaService/images/";
    /**
     * One dialog instance is shared by the whole refund chain. pDialog shows it in getPan, and
     * whichever callback ends the chain dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Loader = findViewById(R.id.loadGone);

        statusText = findViewById(R.id.status);
        dateHeureOpreation = findViewById(R.id.dateHeure);
        clientName = findViewById(R.id.nomClient);
        momtantTransaction = findViewById(R.id.amountText);
        profilImg = findViewById(R.id.profilImg);
        typeSrv = findViewById(R.id.serviceName);
        refNumber = findViewById(R.id.payRef);
        telDemandeurText = findViewById(R.id.telDemandeur);
        dPaiement = findViewById(R.id.dPaiement);
        telCall = findViewById(R.id.telCall);
        whathapp = findViewById(R.id.whatsApp);
        bloc1 = findViewById(R.id.bloc1);

        memoText = findViewById(R.id.memoText);

        btnPdf = findViewById(R.id.btnPdf);
        pdfImage = findViewById(R.id.pdfreader);
        phonebeneficiaire = findViewById(R.id.phoneBenef);
        numberBenef = findViewById(R.id.numberBenef);

        carteIdDemandeur = findViewById(R.id.carteIdDemandeur);

        btnRemboursement = findViewById(R.id.btnRemboursement);

        progressDialog = new ProgressDialog(this);

        // getStringExtra returns null for an absent key. fullDate, avatar and
        // localTransactionDateTime are dereferenced below, so the caller must supply all three.
        Intent data = getIntent();
        String service = data.getStringExtra("service");
        String reference = data.getStringExtra("reference");
        String fullDate = data.getStringExtra("fullDate");
         amount = data.getStringExtra("amount");
         fullName = data.getStringExtra("fullName");
        String avatar = data.getStringExtra("avatar");
        retrievalReferenceNumber = data.getStringExtra("retrievalReferenceNumber");
        systemsTraceAuditNumber = data.getStringExtra("systemsTraceAuditNumber");
        transactionCurrencyCode = data.getStringExtra("transactionCurrencyCode");
        merchantCategoryCode = data.getStringExtra("merchantCategoryCode");
        city = data.getStringExtra("city");
        transactionIdentifier = data.getStringExtra("transactionIdentifier");
        cardLastNumber = data.getStringExtra("cardLastNumber");
        userProfilId = data.getStringExtra("userProfilId");
        String localTimes = data.getStringExtra("localTransactionDateTime");
         approvalCode = data.getStringExtra("approvalCode");


        // The value must contain a space between the date part and the time part, or arrOfStr[1]
        // throws ArrayIndexOutOfBoundsException. Only the first two pieces are used.
        String[] arrOfStr = localTimes.split(" ");
        String date = arrOfStr[0];
        String times = arrOfStr[1];


        // "date time" -> "dateTtime.000Z" as sent to the refund service
        localTransactionDateTime =  date+"T"+ times+".000Z";

        Log.e("TAG", "onCreate:    localTransactionDateTime---------------------- "+localTransactionDateTime);
        Log.e("TAG", "onCreate:    retrievalReferenceNumber---------------------- "+retrievalReferenceNumber);
        Log.e("TAG", "onCreate:    systemsTraceAuditNumber---------------------- "+systemsTraceAuditNumber);
        Log.e("TAG", "onCreate:    transactionCurrencyCode---------------------- "+transactionCurrencyCode);
        Log.e("TAG", "onCreate:    merchantCategoryCode---------------------- "+merchantCategoryCode);
        Log.e("TAG", "onCreate:    city---------------------- "+city);
        Log.e("TAG", "onCreate:    transactionIdentifier---------------------- "+transactionIdentifier);
        Log.e("TAG", "onCreate:    cardLastNumber---------------------- "+cardLastNumber);
        Log.e("TAG", "onCreate:    amount---------------------- "+amount);
        Log.e("TAG", "onCreate:    fullName---------------------- "+fullName);

        SharedPreferences savedData = getSharedPreferences("CARD_DATA", MODE_PRIVATE);
        responseData = savedData.getString("response", null);

        // Removes every ".000Z" substring for display. For example, "DTH.000Z" is shown as "DTH".
        String dateReturne = fullDate.replace(".000Z", "");

        try {
            // A missing "response" entry falls back to an empty array, so the loop runs zero times
            // instead of failing to parse null.
            JSONArray jsonArray = new JSONArray(responseData != null ? responseData : "[]");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                TransactionModel data1 = new TransactionModel();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        momtantTransaction.setText(Func.formatNumber(amount));
        dateHeureOpreation.setText(dateReturne);
        clientName.setText(fullName);
        refNumber.setText(reference);

        // With an empty avatar name the layout's default image stays. ImageView.setAlpha(int)
        // takes 0–255, so 75 gives about 29% opacity.
        if (avatar.length() != 0) {
            Picasso.with(getApplicationContext()).load(photoURL + avatar).placeholder(R.drawable.ic_icon_profile_new_new).into(profilImg);
            profilImg.setAlpha(75);
        }

        // The refund uses the amount extra as it arrived, not the formatted text shown in
        // momtantTransaction.
        btnRemboursement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankBlock(amount);
            }
        });

    }

    /**
     * Opens the dashboard with a fade transition. This activity is not finished here, so it stays
     * on the back stack.
     */
    public void btnDelete(View view) {

        Intent intentsPDF = new Intent(getApplicationContext(), DashboardHomeActivity.class);
        startActivity(intentsPDF);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

    /**
     * Only the negative button is defined, and it carries the "Rembourser" action. Because the
     * dialog is cancelable, back or an outside tap closes it without sending anything. montant
     * becomes totalToPay in the refund request.
     */
    public void bankBlock(final String montant) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Remboursement");
        builder.setCancelable(true);
        builder.setMessage("Vous êtes sur le point de rembourser " + "\n " + montant+" XOF");
        builder.setNegativeButton("Rembourser", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPan(userProfilId, cardLastNumber, retrievalReferenceNumber, systemsTraceAuditNumber, montant, transactionCurrencyCode, merchantCategoryCode, fullName, city, transactionIdentifier);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /////// REMBOURSEMENT

    public void remboursement(final String retrievalReferenceNumberRB, final String systemsTraceAuditNumberRB, final String pan, final String panexp, final String montant, final String transactionCurrencyCode, final String transactionIdentifier, final String approvalCodeAFT, final String localTransactionDateTimeAFT) {

        // Second step of the refund, called only from getPan's success callback. It POSTs the card
        // data and the original transaction identifiers to the refund service and expects a JSON
        // object with an "actionCode" string.
        StringRequest req = new StringRequest(Request.Method.POST, refundUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("TAG", "onResponse: --------------------------------------------"+response );

                        try {

                            JSONObject resObj = new JSONObject(response);
                            String actionCodeRB = resObj.getString("actionCode");

                            // "00" opens the dashboard. Any other code only shows a refusal toast
                            // and leaves the user on this screen.
                            if (actionCodeRB.equals("00")) {

                                Intent intentPDF = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                startActivity(intentPDF);

                            } else {
                                Toast.makeText(TransactionDetailsActivity.this, "Remboursement refusé", Toast.LENGTH_LONG).show();
                            }

                        } catch (
                                JSONException e) {
                            // A non-JSON body or a missing "actionCode" lands here. The dialog was
                            // already dismissed at the top of onResponse.
                            e.printStackTrace();
                            Toast.makeText(TransactionDetailsActivity.this, "Échec du remboursement", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors still dismiss the shared dialog, so the screen is not
                // left blocked.
                progressDialog.dismiss();
                Toast.makeText(TransactionDetailsActivity.this, "Échec du remboursement", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields. approvalCodeAFT and localTransactionDateTimeAFT come from
                // the activity fields through getPan's call, and the date-time is in the
                // "…T….000Z" shape built in onCreate.
                Map<String, String> map = new HashMap<String, String>();

                map.put("totalToPay", montant);
                map.put("panAFT", pan);
                map.put("expSource", panexp);
                map.put("totalToPayCurrency", transactionCurrencyCode);
                map.put("approvalCodeAFT", approvalCodeAFT);
                map.put("systemsTraceAuditNumberAFT", systemsTraceAuditNumberRB);
                map.put("localTransactionDateTimeAFT", localTransactionDateTimeAFT);
                map.put("retrievalReferenceNumberAFT", retrievalReferenceNumberRB);
                map.put("transactionIdentifierAFT", transactionIdentifier);

                return map;
            }
        };
        // The request is queued on the app-wide Volley queue. Volley delivers the listener
        // callbacks on the main thread, so they can touch views and the dialog directly.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * First step of the refund. It looks up the card's pan and expiry by profile id and last four
     * digits, then forwards them with the other arguments to remboursement.
     */
    public void getPan(final String profilId, final String cardLastFourDigit, final String retrievalReferenceNumberC, final String systemsTraceAuditNumberC, final String montantP, final String transactionCurrencyCodeC, final String merchantCategoryCodeC, final String fullNameC, final String cityC, final String transactionIdentifierC) {

        // Shown before the request is queued. Because it is not cancelable, the user cannot start
        // a second refund while this chain runs.
        pDialog();
        StringRequest req = new StringRequest(Request.Method.POST, panUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // If "encryptPan" or "encryptExp" is absent, getString throws
                            // JSONException, and the catch below ends the chain without sending a
                            // refund.
                            JSONObject object = new JSONObject(response);
                             panUser = object.getString("encryptPan");

                            // The dialog stays open here. remboursement's callbacks dismiss it
                            // once the refund answers.
                            remboursement(retrievalReferenceNumberC, systemsTraceAuditNumberC, object.getString("encryptPan"), object.getString("encryptExp"), montantP, transactionCurrencyCodeC, transactionIdentifierC, approvalCode, localTransactionDateTime);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(TransactionDetailsActivity.this, "Échec du remboursement", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(TransactionDetailsActivity.this, "Échec du remboursement", Toast.LENGTH_LONG).show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The two form fields identify which stored card the service should return.
                map.put("profilId", profilId);
                map.put("cardLastFourDigit", cardLastFourDigit);

                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Uses a string resource for the message and blocks dismissal until code calls dismiss.
     */
    public void pDialog() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    //unlock event here
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Life circle", "on Resume");
        // Any inactivity countdown started in onStop is stopped once the screen is visible again.
        CountDown.cancelTimer();

        SharedPreferences brut = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        String status = brut.getString("UNLOCKSTATUS", null);

        // A status of "1" sends the user to MPIN unlock, with EXIT=true and request code 100. The
        // status is read with a null default, so "UNLOCK" must already hold UNLOCKSTATUS.
        if(status.equals("1")){
            Intent unlock = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            unlock.putExtra("EXIT",true);
            startActivityForResult(unlock,100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDown.cancelTimer();
        Log.e("Life circle", "on Destroy");
        // Resets the lock flag to "0" as the activity is destroyed. apply writes it
        // asynchronously.
        SharedPreferences unlock = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        SharedPreferences.Editor transfertData = unlock.edit();
        transfertData.putString("UNLOCKSTATUS","0");
        transfertData.apply();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Life circle", "on Stop");
        // The countdown starts only when the flag is "0", meaning not already locked.
        SharedPreferences brut = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        String status = brut.getString("UNLOCKSTATUS", null);
        Log.e("UNLOCK VALUE",status);
        if(status.equals("0")){
            CountDown.startTimer(this);
        }

    }
    //Fin fonction lock event

}
