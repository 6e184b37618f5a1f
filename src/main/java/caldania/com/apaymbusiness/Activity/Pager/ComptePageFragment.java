/*
 * Shows a merchant's account page: the balance left after fees, a list of recent transactions
 * grouped by date, and shortcuts to payment links, QR payment, cash in, cash out and settlement.
 * onCreateView reads stored user and merchant data and sends a login request whose reply refreshes
 * the stored merchant JSON. It then schedules two delayed tasks: after 10 ms one parses the
 * merchant record and posts the transaction and balance requests, and after 1 s the other decides
 * whether the withdrawal button is usable. Every network call is a Volley POST queued through
 * AppController. The listeners write into shared fields (merchantProfilId, montantDispo,
 * transactionLine, the transaction lists) that click handlers and later callbacks read.
 */
package caldania.com.apaymbusiness.Activity.Pager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.merchantsdk.MVisaMerchantSDK;
import com.pelvinex.mvisa.merchantsdk.MVisaMerchantSDKImpl;
import com.pelvinex.mvisa.merchantsdk.activities.MerchantBaseActivity;
import com.pelvinex.mvisa.merchantsdk.callbacks.CreateQRResponseCallback;
import com.pelvinex.mvisa.merchantsdk.exceptions.InputInvalidException;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.HttpHandler;
import caldania.com.apaymbusiness.Activity.InOut.AgentCashInActivity;
import caldania.com.apaymbusiness.Activity.InOut.AgentCashOutActivity;
import caldania.com.apaymbusiness.Activity.Link.DemandeLinkMainActivity;
import caldania.com.apaymbusiness.Activity.Settlement.SettlementChoiseActivity;
import caldania.com.apaymbusiness.Activity.Transactions.Adapter.TransactionAdapter;
import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionSectionItem;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

import static android.content.Context.MODE_PRIVATE;

/**
 * State fills in stages: preferences at view creation, the merchant record after 10 ms, and server
 * replies whenever Volley delivers them. Most fields can therefore still be null or zero when a
 * click or an early callback reads them.
 */
public class ComptePageFragment extends Fragment {
    /**
     * Sections from the last transaction load, one per date entry in the reply; a new list
     * replaces it at the start of every getAllTransaction response.
     */
    private List<TransactionSectionItem> transactionModelList;
    /**
     * Item list of the section most recently built by getAllTransaction; null until a reply with
     * at least one section arrives.
     */
    private List<TransactionModel> transactionSingle;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager, mLayoutManager;
    protected RecyclerView.Adapter mAdapter;
    RecyclerView recyclerView;
    LinearLayout boxTransaction, boxNoTransaction, balanceBox, payeMoi, qrCodePayment, cashIn, cashOut;
    ProgressDialog progressDialog;
    /**
     * montantDispo is the balance after fees as text (amount minus fee, set by businessSum). The
     * withdrawal checks read it and the settlement screen receives it. businessName comes from the
     * first stored merchant object.
     */
    String montantDispo, feeDispo, businessName;
    TextView btnLastTransaction, retraitBtn;
    protected String VersionUpdate, first6digit, last4digit, bankname, cardcolor, network,
            telgtp, defaultCardId, responseData, idclient, sourceid,
            profilId, merchantProfilId, numCel, nickname;
    /**
     * transactionLine is the section count of the last getAllTransaction reply.
     * status_compensation and taux_compensation start from stored preferences, and the 10 ms task
     * overwrites them from the merchant record.
     */
    int transactionLine, status, taux_compensation, status_compensation;
    private static final String TAG = "";
    /**
     * JSON array text that Login saves under the same preference key; only its first element is
     * ever read.
     */
    String MERCHANT_DATAS;
    /**
     * Each endpoint picks its server action with the task query parameter and takes its inputs as
     * POST form fields built in the request's getParams.
     */
    private static String logInUrl = "https://app.example/test/apiService/Controllers/tbl_client.ctrl.php?task=merchantAuth";
    private static final String urlGetAllUsersData = "https://app.example/test/apiService/Controllers/tbl_client.ctrl.php?task=allUsers";
    private static final String urlSum = "https://app.example/test/apiService/Controllers/tbl_client.ctrl.php?task=sumAll";
    private static final String urlSumFee = "https://app.example/test/apiService/Controllers/tbl_client.ctrl.php?task=sumFee";
    private static final String urlTransaction = "https://app.example/test/apiService/Controllers/tbl_client.ctrl.php?task=merchantTransaction";
    private static final String urlVersion = "https://app.example/apiService/AndroidAppVersion.php";
    private static final String UrlF ="https://staging.example/test/apiService/Controllers/tbl_client.ctrl.php?task=merchantAllTransaction" ;

    private static final String UrlFavorite = "https://app.example/test/apiService/Controllers/tbl_client.ctrl.php?task=getBusinessFavoriCard";
    public HttpHandler sh;

    protected ArrayList<String> serveData;
    protected AlertDialog dialog;

    public CircleImageView circleImageView;
    protected String clientNom, clientPrenom;
    public TickerView tickerView;
    public static final String BASE_URL = "https://apilayer.net/api/convert?access_key=";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_compte_page, container, false);
        recyclerView = (RecyclerView)v.findViewById(R.id.recyclerView);
        tickerView = (TickerView) v.findViewById(R.id.tickerView);
        boxTransaction = (LinearLayout)v.findViewById(R.id.boxTransaction);
        boxNoTransaction = (LinearLayout)v.findViewById(R.id.boxNoTransaction);
        balanceBox = (LinearLayout)v.findViewById(R.id.balanceBox);
        qrCodePayment = (LinearLayout)v.findViewById(R.id.qrCodePayment);
        cashIn = (LinearLayout)v.findViewById(R.id.cashIn);
        cashOut = (LinearLayout)v.findViewById(R.id.cashOut);
        retraitBtn = (TextView)v.findViewById(R.id.retraitBtn);
        btnLastTransaction = (TextView)v.findViewById(R.id.btnLastTransaction);
        payeMoi = (LinearLayout)v.findViewById(R.id.payeMoi);

        // User details saved under USERINFO; numCel feeds the login request and is null when
        // nothing was saved.
        SharedPreferences prefs = getActivity().getSharedPreferences("USERINFO", MODE_PRIVATE);
        String clientAvatar = prefs.getString("clientAvatar", null);
        numCel = prefs.getString("clientNumcel", null);
        clientNom = prefs.getString("clientNom",  null);
        clientPrenom = prefs.getString("clientPrenom",  null);
        String clientVip = prefs.getString("clientVip",  null);
        profilId = prefs.getString("profilId",  null);

        // Login is asynchronous and Volley delivers its reply on the main thread only after this
        // method returns. The MERCHANT_DATAS read just below therefore sees what an earlier login
        // stored, or null on the first run.
        Login(numCel);
        SharedPreferences Prefs = getContext().getSharedPreferences("MERCHANT_DATAS", MODE_PRIVATE);
        MERCHANT_DATAS = Prefs.getString("MERCHANT_DATAS", null);
        merchantProfilId = Prefs.getString("merchantProfilId", null);
        // With these zero defaults, the 1 s check shows the withdrawal button disabled unless the
        // merchant record parsed by the 10 ms task supplies other values.
        status_compensation = Prefs.getInt("status_compensation", 0);
        taux_compensation = Prefs.getInt("taux_compensation", 0);

        progressDialog = new ProgressDialog(getContext());
        Log.e(TAG, "onCreateView: -----MERCHANT_DATAS------" +MERCHANT_DATAS );
        try {
            // Only the first merchant object is used. If parsing fails, businessName stays null
            // and the settlement screen gets a null extra.
            JSONArray jsonArray = new JSONArray(MERCHANT_DATAS);
            JSONObject c = jsonArray.getJSONObject(0);
            businessName = c.getString("MerchantBusinessName");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Hidden until the balance reply or the 1 s check makes it visible.
        retraitBtn.setVisibility(View.GONE);
        retraitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // montantDispo is still null if the balance reply has not arrived yet.
                Intent settlementIntent = new Intent(getContext(), SettlementChoiseActivity.class);
                settlementIntent.putExtra("businessName", businessName);
                settlementIntent.putExtra("montantDispo", montantDispo);
                startActivity(settlementIntent);
            }
        });

        btnLastTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog();
                // Both lists are created only by a reply that had at least one section, so with
                // transactionLine at zero they may still be null and must not be cleared. The new
                // reply replaces transactionModelList anyway, and its listener dismisses the
                // dialog shown here.
                if(transactionLine > 0){
                    transactionSingle.clear();
                    transactionModelList.clear();
                }
                getAllTransaction(merchantProfilId);
            }
        });

        payeMoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paie = new Intent(getContext(), DemandeLinkMainActivity.class);
                startActivity(paie);
            }
        });

        // Posted with a 10 ms delay so it runs after onCreateView has returned. The getActivity
        // check skips the work if the fragment was detached in the meantime.
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                SharedPreferences prefs = getActivity().getSharedPreferences("CARD_DATA", MODE_PRIVATE);
                responseData = prefs.getString("response", null);
                try {
                    // Parses the stored merchant record again for its profile id and flags. The id
                    // must be set before the requests below because their getParams send it as the
                    // merchant id.
                    JSONArray jsonArray = new JSONArray(MERCHANT_DATAS);
                    JSONObject c = jsonArray.getJSONObject(0);
                    merchantProfilId = c.getString("id_MerchantProfil");

                    status_compensation = c.getInt("status_compensation");
                    taux_compensation = c.getInt("status_compensation");

                    merchantProfilId = c.getString("id_MerchantProfil");
                    status = c.getInt("status");

                    // Both requests go out only when the record parsed; a missing key throws
                    // JSONException and skips them.
                    getAllTransaction(merchantProfilId);
                    getTransaction();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the balance request is queued even when parsing failed; it
                // then carries the merchantProfilId read from preferences.
                businessSum();
            }
        }, 10);



        // Runs 1 s after creation. By then the 10 ms task has set status_compensation, while the
        // balance reply may or may not have set montantDispo.
        final Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // With compensation off, the button is shown grayed and disabled. businessSum only
                // changes visibility and never enables it, so this state holds.
                if (status_compensation == 0 ) {
                    retraitBtn.setEnabled(false);
                    retraitBtn.setBackgroundResource(R.drawable.bg_gray_arounded);
                    retraitBtn.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
                    retraitBtn.setPadding(35,20,35,20);
                    retraitBtn.setVisibility(View.VISIBLE);

                }else {
                    // If the balance reply has not come in yet, nothing changes here and
                    // businessSum alone sets the button later. montantDispo only ever comes from
                    // String.valueOf of an int, so parseInt accepts it. Example: "145" enables the
                    // button, "7" shows it grayed and disabled.
                    if(montantDispo != null){
                        if(Integer.parseInt(montantDispo) >= 10) {
                            retraitBtn.setEnabled(true);
                            retraitBtn.setVisibility(View.VISIBLE);

                        }
                        else {
                            retraitBtn.setEnabled(false);
                            retraitBtn.setBackgroundResource(R.drawable.bg_gray_arounded);
                            retraitBtn.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
                            retraitBtn.setPadding(35,20,35,20);
                            retraitBtn.setVisibility(View.VISIBLE);

                        }
                    }

                }
            }

        }, 1000);


        qrCodePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // The SDK style is rebuilt on each click; then the SDK is asked to create a
                    // code from the merchant tag map.
                    MVisaConfig mVisaConfig = new MVisaConfig.Builder(getContext())
                            .backgroundColor("#f3f4f6" )
                            .actionButtonColor("#f3f4f6")
                            .actionButtonActiveColor("#f3f4f6")
                            .actionButtonFontColor("#000000")
                            .textFieldStatusColor("#000000")
                            .textFieldCursorColor("#000000" )
                            .fontColor("#000000")
                            .issuerBackButton(getResources().getDrawable(R.drawable.ic_arrow_b))
                            .build();

                    MVisaMerchantSDK mVisaMerchantSDK = MVisaMerchantSDKImpl.getMerchantSDKInstance(getContext(), mVisaConfig);
                    // The success callback only logs the activity handed back by the SDK.
                    CreateQRResponseCallback createQRResponseCallback = new CreateQRResponseCallback() {
                        @Override
                        public void onSuccess(MerchantBaseActivity merchantBaseActivity) {

                            Log.e("TAG", "onSuccess: " + merchantBaseActivity);
                        }
                    };

                    try {
                        mVisaMerchantSDK.createQRCode(createTagValueMap(), createQRResponseCallback);
                    } catch(InputInvalidException inputInvalidException) {
                        // inputInvalidException.getMessage() will expose the detail on the reason for exception.
                        Log.d("TAG", "onClick: " +inputInvalidException.getMessage());
                    }


            }
        });






        cashIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paie = new Intent(getContext(), AgentCashInActivity.class);
                startActivity(paie);
            }
        });


        cashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paie = new Intent(getContext(), AgentCashOutActivity.class);
                startActivity(paie);
            }
        });


        return v;
    }


    /**
     * Maps QR tag codes to values from the first stored merchant object, plus fixed payload
     * format, currency and country values. The four log lines read their keys before any put. If
     * MerchantBusinessName, MerchantPan, MerchantCategoryCode or MerchantCountryCode is missing,
     * the exception leaves the map empty. If only MerchantCity is missing, the first four entries
     * are kept and currency and country are absent. The map is returned in every case.
     */
    private HashMap<String, Object> createTagValueMap() {
        HashMap<String, Object> tagValuesMap = new HashMap<>();

        Log.e(TAG, "createTagValueMap: ---MERCHANT_DATAS------ "+ MERCHANT_DATAS );
        try {
            JSONArray jsonArray = new JSONArray(MERCHANT_DATAS);
            JSONObject c = jsonArray.getJSONObject(0);

            Log.e(TAG, "createTagValueMap: ---MerchantBusinessName------ "+c.getString("MerchantBusinessName"));
            Log.e(TAG, "createTagValueMap: ---MerchantPan------ "+c.getString("MerchantPan"));
            Log.e(TAG, "createTagValueMap: ---MerchantCategoryCode------ "+c.getString("MerchantCategoryCode"));
            Log.e(TAG, "createTagValueMap: ---MerchantCountryCode------ "+c.getString("MerchantCountryCode"));


            tagValuesMap.put(QRCodeTag.PAYLOAD_FORMAT_INDICATOR.tagCode, "01");
            tagValuesMap.put(QRCodeTag.MERCHANT_NAME.tagCode, c.getString("MerchantBusinessName"));
            tagValuesMap.put(QRCodeTag.MERCHANT_ID.tagCode, c.getString("MerchantPan"));
            tagValuesMap.put(QRCodeTag.MERCHANT_CATEGORY_CODE.tagCode, c.getString("MerchantCategoryCode"));
            tagValuesMap.put(QRCodeTag.CITY_NAME.tagCode, c.getString("MerchantCity"));
            tagValuesMap.put(QRCodeTag.CURRENCY_CODE.tagCode,"952");
            tagValuesMap.put(QRCodeTag.COUNTRY_CODE.tagCode,"CI");

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return tagValuesMap;
    }


    /**
     * Fetches the merchant totals, shows amount minus fee on the ticker and stores that figure in
     * montantDispo. Example: tAmount 150 and tFee 5 give 145, shown with the button visible. 12
     * and 5 give 7, and the button is shown grayed and disabled. A result of 0 or less shows "0"
     * but is still stored. Failures are ignored, so the ticker keeps its old text.
     */
    public void businessSum() {
        StringRequest getData = new StringRequest(Request.Method.POST, urlSum,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "onResponse: -----------------------RESPONSE--------------------------" + response);
                if (getActivity() == null) {
                    return;
                }
                try {
                    // The ticker needs a digit character list before setText so it can animate
                    // between numbers.
                    tickerView.setCharacterLists(TickerUtils.provideNumberList());
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(response);
                    // A missing tAmount or tFee throws before montantDispo changes, so the
                    // previous value stays.
                    int amount = jsonObject.getInt("tAmount");
                    int fee = jsonObject.getInt("tFee");
                    int montant = amount - fee;
                    montantDispo = String.valueOf(montant);
                    if (montant > 0) {
                        tickerView.setText(Func.formatNumber(String.valueOf(montant)));
                        if (montant < 10) {
                            retraitBtn.setEnabled(false);
                            retraitBtn.setBackgroundResource(R.drawable.bg_gray_arounded);
                            retraitBtn.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
                            retraitBtn.setPadding(20, 15, 20, 15);
                            retraitBtn.setVisibility(View.VISIBLE);
                        }
                        else {
                            retraitBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tickerView.setText("0");
                    }
                    // getContext is non-null here because the activity check at the top of the
                    // listener passed.
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.basiercirclemedium);
                    tickerView.setTypeface(tf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

                ,new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String,String>();
                // Volley calls getParams when it builds the body, so this sends merchantProfilId
                // as it is at that moment, not when the request was queued.
                params.put("merchantId", merchantProfilId);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(getData);
    }

    /**
     * Loads transactions grouped by date. The reply is a JSON array of sections, each with date,
     * sumAmount and an item field holding the section's transactions. Every reply dismisses the
     * progress dialog and starts a fresh transactionModelList. With zero sections the empty-state
     * box is shown and the current adapter is left untouched.
     */
    public void getAllTransaction(final String merchantId) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, urlTransaction,
                new Response.Listener<String>() {

                    /*Successful response*/

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("", "onResponse: ------------getAllTransaction-----------" + response);
                        transactionModelList = new ArrayList<TransactionSectionItem>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Kept so the refresh button knows whether the lists exist to be
                            // cleared.
                            transactionLine = jsonArray.length();
                            if(transactionLine > 0) {
                                boxNoTransaction.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    TransactionSectionItem transactionSectionItem = new TransactionSectionItem();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    transactionSectionItem.setSectionDate(jsonObject.getString("date"));
                                    transactionSectionItem.setSectionSum(jsonObject.getString("sumAmount"));
                                    // item is fetched with getString and parsed again. getString
                                    // turns a nested array into its JSON text, so an embedded
                                    // array and array text both parse here.
                                    JSONArray jsonArray_item = new JSONArray(jsonObject.getString("item"));
                                    transactionSingle = new ArrayList<TransactionModel>();
                                    for (int j = 0; j < jsonArray_item.length(); j++) {
                                        final JSONObject jsonObject_item = jsonArray_item.getJSONObject(j);
                                        TransactionModel transactionModel = new TransactionModel();
                                        transactionModel.setFulldate(jsonObject_item.getString("mpush_localTransactionDateTime"));
                                        transactionModel.setMontant(jsonObject_item.getString("amount"));
                                        transactionModel.setNom(jsonObject_item.getString("nom"));
                                        transactionModel.setPrenom(jsonObject_item.getString("prenom"));
                                        transactionModel.setConsumerName(jsonObject_item.getString("consumername"));
                                        transactionModel.setAvatar(jsonObject_item.getString("avatar"));
                                        transactionModel.setMerchantCategoryCode(jsonObject_item.getString("mpush_merchantCatCode"));
                                        transactionModel.setCardLastNumber(jsonObject_item.getString("pull_card"));
                                        transactionModel.setRetrievalReferenceNumber(jsonObject_item.getString("pull_retrievalReferenceNumber"));
                                        transactionModel.setSystemsTraceAuditNumber(jsonObject_item.getString("pull_systemsTraceAuditNumber"));
                                        transactionModel.setTransactionCurrencyCode(jsonObject_item.getString("pull_currency"));
                                        transactionModel.setTransactionIdentifier(jsonObject_item.getString("pull_transactionIdentifier"));
                                        transactionModel.setUserProfilId(jsonObject_item.getString("profilid"));
                                        transactionModel.setApprovalCode(jsonObject_item.getString("pull_approvalCode"));
                                        transactionModel.setLocalTransactionDateTime(jsonObject_item.getString("mpush_localTransactionDateTime"));
                                        // Any missing key in an item throws and ends the whole
                                        // parse.
                                        transactionModel.setSettlement(jsonObject_item.getInt("settlement"));
                                        transactionModel.setTransactionFee(jsonObject_item.getString("transactionFeeAmount"));
                                        // City is a fixed value, not taken from the reply.
                                        transactionModel.setCity("Abidjan");
                                        transactionSectionItem.setTransactionArray(transactionSingle);
                                        transactionSingle.add(transactionModel);
                                    }
                                    transactionModelList.add(transactionSectionItem);

                                    // The adapter is rebuilt after each section is added. If a
                                    // later section fails to parse, the sections before it stay on
                                    // screen.
                                    recyclerView.setHasFixedSize(true);
                                    layoutManager = new LinearLayoutManager(getContext());

                                    recyclerView.setLayoutManager(layoutManager);
                                    adapter = new TransactionAdapter(getContext(), transactionModelList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                boxNoTransaction.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only closes the dialog; the list keeps its previous
                        // content.
                        progressDialog.dismiss();
                    }

                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchantId", merchantId);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Posts the merchant id to the all-transactions endpoint. The reply is only logged and used to
     * close the progress dialog, and failures are ignored.
     */
    public void getTransaction() {
        StringRequest getData = new StringRequest(Request.Method.POST, UrlF,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("", "onResponse: ------------getAllTransactionNoneId-----------" + response);
            }
        }

                ,new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String,String>();
                params.put("merchantId", merchantProfilId);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(getData);
    }


    /**
     * Not cancelable, so it stays up until a transaction reply or a failed transaction request
     * dismisses it.
     */
    public void pDialog (){
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Authenticates by phone number and saves the reply's merchantDatas text under MERCHANT_DATAS
     * for later reads. codeMsg is read before the save, so a reply without it stores nothing; its
     * value is only logged.
     */
    public void Login (final String numcel){
        StringRequest strRequest = new StringRequest(Request.Method.POST, logInUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: " + response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int msgCode = jsonObject.getInt("codeMsg");
                            Log.e("TAG", "onResponse: -----------msgCode-----------"+msgCode);
                            SharedPreferences Prefs = getActivity().getSharedPreferences("MERCHANT_DATAS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = Prefs.edit();
                            editor.putString("MERCHANT_DATAS", jsonObject.getString("merchantDatas"));
                            // commit writes synchronously, so the new merchant data is stored
                            // before this callback returns.
                            editor.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        // On failure the user sees a connection message and the stored merchant
                        // data stays as it was.
                        Toast.makeText(getActivity(), "Impossible de se connecter au serveur,\n" +
                                "Vérifier votre connexion... ", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("numcel", numcel);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest);
    }
}
