/*
 * Builds the merchant dashboard screen. onCreate shows a blocking progress dialog, reads the
 * stored user profile and queues Volley POST requests. Their responses are written to
 * SharedPreferences (merchant data, default card, card list) or straight to views (notification
 * badge). A 10 ms delayed task then reads the stored merchant JSON to fill the store name, legal
 * form and verification badge, and starts the card-list request whose response or failure
 * dismisses the dialog. A Firebase token fetch is broadcast locally to a receiver that is
 * registered in onResume and removed in onPause. onResume, onStop and onDestroy share the UNLOCK
 * preference and the CountDown timer to decide when the PIN screen is required.
 */
package caldania.com.apaymbusiness.Activity.BottomActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.HttpHandler;
import caldania.com.apaymbusiness.Activity.Notifications.Data.NotificationDataActivity;
import caldania.com.apaymbusiness.Activity.Pager.PagerAdapter;
import caldania.com.apaymbusiness.Activity.Transactions.Model.Remb;
import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionSectionItem;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;
import caldania.com.apaymbusiness.Utils.Defined;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Holds a four-tab ViewPager2 plus bottom navigation; most fields are filled by asynchronous
 * request callbacks, so their values depend on which responses have arrived.
 */
public class DashboardHomeActivity extends AppCompatActivity {
    /**
     * Empty tag, so every Log call that passes TAG logs with an empty tag string.
     */
    private static final String TAG = "";
    private static final int ACTIVITY_NUM =0 ;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected ArrayList<Integer> mylist;
    protected int countRow;
    /*********************** Load transaction**************************/
    private List<TransactionModel> transactionSingle;
    //Dashboard nav
    protected LinearLayout recevoir;
    private List<TransactionSectionItem> transactionModelList;
    /****************************************************************************/
    protected LinearLayout transfertDash;
    protected LinearLayout eWallet;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.Adapter mAdapter;
    protected LinearLayout qrCodePayment;
    protected LinearLayout wallet;
    /*********************** Liste card data**************************/
    protected LinearLayout addCard;
    protected ArrayList<String> serveData;
    protected AlertDialog dialog;
    protected String VersionUpdate;
    /**
     * nickname through telgtp are overwritten from the first object of the favorite-card response
     * by either getDefaultCard overload, then copied into the DEFAULT_CARD preferences.
     */
    protected String nickname;
    protected String bankname;
    protected String cardcolor;
    protected String defaultCardId;
    protected String last4digit;
    protected String sourceid;
    protected String first6digit;
    protected String idclient;
    protected String telgtp;
    protected String network;
    /**
     * numCel, clientPrenom and clientNom are read from USERINFO in onCreate and are null when
     * never stored; numCel is also sent as numcel to Login and as numero in the card-list request.
     */
    protected String numCel;
    protected String clientPrenom;
    protected String clientNom;
    protected String responseData;
    public static final String BASE_URL = "https://apilayer.net/api/convert?access_key=";
    public CircleImageView circleImageView;
    TextView storeName;
    TextView formJuridique;
    public TickerView tickerView;
    public HttpHandler sh;
    protected int sum;
    //Url
    private String url_photo = "https://app.merchantpay.example/coreService/images/";
    /**
     * Endpoints used by the request methods below; each request posts form parameters built in its
     * own getParams override.
     */
    private static final String urlSendToken ="https://app.merchantpay.example/test/coreService/Controllers/tbl_client.ctrl.php?task=firebaseToken";
    private static final String urlTransaction = "https://app.merchantpay.example/test/coreService/Controllers/tbl_client.ctrl.php?task=merchantTransaction";
    private static final String urlSum= "https://app.merchantpay.example/service_apaym/payment/sum_date";
    private static final String urlMultiCardFull="https://app.merchantpay.example/coreService/Controllers/tbl_client.ctrl.php?task=GetListPhysicalAndVirtualCards";
    private static final String UrlFavorite="https://app.merchantpay.example/coreService/Controllers/tbl_client.ctrl.php?task=getBusinessFavoriCard";
    private static final String urlNotificationCounter="https://test.merchantpay.example/test/coreService/Controllers/tbl_client.ctrl.php?task=countNoReadNotifications";
    private static final String urlVersion = "https://app.merchantpay.example/coreService/AndroidAppVersion.php";
    private static String logInUrl = "https://app.merchantpay.example/test/coreService/Controllers/tbl_client.ctrl.php?task=merchantAuth";

    //profil
    protected String profilId;
    /**
     * First read from the MERCHANT_DATAS preferences in the delayed task, then replaced by
     * id_MerchantProfil from the parsed merchant JSON when that key is present.
     */
    protected String merchantProfilId;

    /******************** progress ****************************/
    ProgressDialog progressDialog;
    /**
     * Raw JSON array text saved by Login's response; only its first element is read.
     */
    String MERCHANT_DATAS;
    String businessName;

    TabLayout tabLayout;
    TabLayoutMediator tabLayoutMediator;
    private static final String urlGetAllUsersData = "https://app.merchantpay.example/test/coreService/Controllers/tbl_client.ctrl.php?task=allUsers";
    private ArrayList<Remb> rembArrayList;
    androidx.appcompat.app.AlertDialog rembDialog;

    /************************* refresh token******************/
    BroadcastReceiver mRegistrationBroadcastReceiver;
    int lengthAbjCard=0;
    ImageView checkAccount;
    TextView  statusVerif;

    /*FIREBASE*/
    FirebaseAnalytics mFirebaseAnalytics;
    ViewPager2 viewPager;
    /**
     * Verification flag from the merchant JSON: 0 shows the red unverified label, any other value
     * the valid icon.
     */
    int status;

    /*****************Notification*******************/
    RelativeLayout notifBtn;
    TextView retraitBtn;
    TextView txt_count_notification;


    /**
     * 70 000 ms, a 70-second socket timeout, applied only to the card-list request together with
     * zero retries.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    /**
     * Steps run in a fixed order: the progress dialog is created and shown before any request is
     * queued, because the card-list callbacks and the Login error callback dismiss it. Requests
     * are only queued here and their responses arrive asynchronously, so values they store are
     * read later by the delayed task or by other screens.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_home);
        /**FIREBASE**/
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setupBottomNavigationView();
        // Must be created before pDialog, which configures and shows this same instance.
        progressDialog=new ProgressDialog(this);

        // Turns automatic Firebase Messaging token generation on at every launch.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        pDialog();
        Intent intent = getIntent();
        // These launch extras are only logged and are null when the starting intent did not carry
        // them.
        String nom_dev = intent.getStringExtra("nom_dev");
        String email_dev = intent.getStringExtra("email_dev");
        String data_dev = intent.getStringExtra("data_dev");
        String uri_dev = intent.getStringExtra("uri_dev");

        Log.e(TAG, "onCreate: ------nom_dev-----"+nom_dev);
        Log.e(TAG, "onCreate: ------email_dev-----"+email_dev);
        Log.e(TAG, "onCreate: ------data_dev-----"+data_dev);
        Log.e(TAG, "onCreate: ------uri_dev-----"+uri_dev);

        viewPager=findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        circleImageView = (CircleImageView) findViewById(R.id.profilImg);
        storeName = (TextView)findViewById(R.id.storeName);
        notifBtn = (RelativeLayout)findViewById(R.id.notifBtn);

        formJuridique = (TextView)findViewById(R.id.formJuridique);
        txt_count_notification = (TextView)findViewById(R.id.txt_count_notification);
        checkAccount = (ImageView)findViewById(R.id.checkAccount);
        statusVerif= (TextView)findViewById(R.id.statusVerif);

        // USERINFO values are null when missing; numCel and profilId feed the requests below, so a
        // missing key reaches those requests as null.
        SharedPreferences prefs = getSharedPreferences("USERINFO", 0);
        final String avatar = prefs.getString("clientAvatar", null);

        numCel = prefs.getString("clientNumcel", null);
        clientNom = prefs.getString("clientNom", null);
        clientPrenom = prefs.getString("clientPrenom", null);
        String vip = prefs.getString("clientVip", null);
        profilId = prefs.getString("profilId", null);

        // Login stores merchantDatas under MERCHANT_DATAS when its response parses; the delayed
        // task further down reads that key.
        Login(numCel);
        // Both getDefaultCard overloads post a profilId to the same endpoint and their responses
        // may arrive in either order; only this no-argument one also stores balance, typeCarte and
        // the encrypt* values.
        getDefaultCard();
        /**FIREBASE**/
        SharedPreferences pref = getApplicationContext().getSharedPreferences("TOKEN_NOTIF", 0);
        String refToken;
        // A token saved under TOKEN_NOTIF is sent only when present; sendRegistrationToServer
        // clears TOKEN_NOTIF on success, so the same token is not sent again on later launches.
        refToken = pref.getString("token", null);
        Log.e(TAG, "onCreate: -----------------refToken--------------"+refToken );
        Log.e(TAG, "onCreate: -----------------numCel--------------"+numCel);
        Log.e(TAG, "onCreate: -----------------profilId--------------"+profilId);
        if( refToken != null) {
            sendRegistrationToServer(refToken,numCel,"apaym_business", "paiement_notif");
        }

        /*****************DEFAULT CARD******************/
        getDefaultCard(profilId);

        SharedPreferences prefe = getSharedPreferences("DEFAULT_CARD_KEY", 0);
        final int takeDefaultCard = prefe.getInt("defaultCardKey", 0);

        viewPager.setAdapter(new PagerAdapter(DashboardHomeActivity.this));
        viewPager.setClipToPadding(false);
        // Shrinks and fades neighbouring pages as they scroll; see ZoomOutPageTransformer.
        viewPager.setPageTransformer(new DashboardHomeActivity.ZoomOutPageTransformer());

        /*******************Notification************************/
        notifBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(getApplicationContext(), NotificationDataActivity.class);
                startActivity(intent1);
            }
        });
        // Fills the unread-count badge when the server reports a positive count.
        notificationCounter(profilId, "apaym_business");




        // Labels positions 0 to 3; any other position gets no label text.
        TabLayoutMediator tabLayoutMediator1 = new TabLayoutMediator(tabLayout,viewPager,new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                switch (position) {
                    case 0:
                        tab.setText("Comptes");
                        break;
                    case 1:
                        tab.setText("Cartes");
                        break;
                    case 2:
                        tab.setText("Equipe");
                        break;
                    case 3:
                        tab.setText("Documents");
                        break;
                }
            }
        });
        tabLayoutMediator = tabLayoutMediator1;
        // attach has to follow setAdapter above, since TabLayoutMediator requires the ViewPager2
        // to already have an adapter when it is attached.
        tabLayoutMediator1.attach();
        // A zero height hides the selected-tab indicator line.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The token result is broadcast locally as registrationComplete and only reaches
        // mRegistrationBroadcastReceiver while it is registered, between onResume and onPause.
        tokenData();
        // Handles both registered actions: registrationComplete subscribes to the global topic and
        // logs the stored regId, without reading the token extra, while pushNotification shows the
        // message extra in a long toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        /*****************Dashboard merchant data******************/
        Handler handler = new Handler();
        // Posted with a 10 ms delay so it runs after onCreate returns; it reads whatever
        // MERCHANT_DATAS holds at that moment, which Login's response in this run may not have
        // written yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getSharedPreferences("MERCHANT_DATAS", 0);
                MERCHANT_DATAS = prefs.getString("MERCHANT_DATAS", null);
                merchantProfilId = prefs.getString("merchantProfilId", null);
                businessName = prefs.getString("MerchantBusinessName", null);
                // The card-list request starts here, so the progress dialog shown in onCreate
                // stays up until this request completes or fails.
                getAllCardData();

                try {
                    JSONArray multidatas = new JSONArray(MERCHANT_DATAS);
                    // Only the first merchant record is used; a JSONException from a missing key
                    // stops the remaining view updates but keeps those already applied, e.g. a
                    // missing formejuridique still leaves storeName set.
                    JSONObject jsonObject = multidatas.getJSONObject(0);
                    merchantProfilId = jsonObject.getString("id_MerchantProfil");
                    storeName.setText(jsonObject.getString("MerchantBusinessName"));
                    formJuridique.setText(jsonObject.getString("formejuridique"));

                    status = jsonObject.getInt("status");
                    // Example: status 0 shows the delete icon and the red statusVerif label;
                    // status 1 or any other value shows the check icon and hides the label.
                    if (status == 0) {
                        checkAccount.setBackgroundResource(R.drawable.ic_delet);
                        statusVerif.setVisibility(View.VISIBLE);
                        statusVerif.setTextColor(getResources().getColor(R.color.colorRed));
                    } else {
                        checkAccount.setBackgroundResource(R.drawable.ic_icon_check_valid);
                        statusVerif.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 10);

        // The URL is built even when avatar is null, but Picasso loads only when an avatar name is
        // stored; otherwise the layout's own image stays, and the placeholder shows while loading.
        String url = url_photo + avatar;
        if(avatar != null) {
            Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.profile2).into(circleImageView);
        }
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ProfilesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        // Formats the current time in Canadian French and upper-cases the first letter of each
        // space-separated word, e.g. mars becomes Mars; the pattern holds only single spaces, so
        // no word is empty and substring(0, 1) has a character to take.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss", Locale.CANADA_FRENCH);
        String currentDateandTime = sdf.format(new Date());
        String[] words = currentDateandTime.split(" ");

        StringBuilder builder = new StringBuilder();
        for (String value : words) {
            String res = value.substring(0, 1).toUpperCase() + value.substring(1);
            builder.append(res + " ");
        }
    }

    /**
     * Unregisters the receiver for both filters added in onResume; LocalBroadcastManager removes
     * every registration of that receiver in one call.
     */
    @Override
    protected void onPause() {
            // unregister registration complete receiver
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
    /**
     * BottomNavigationview Setup
     */
    public void setupBottomNavigationView() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        return true;
                    case R.id.paiement:
                        Intent intent2 = new Intent(getApplicationContext(), TransactionsActivity.class);
                        startActivity(intent2);
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.profile:
                        Intent intent1 = new Intent(getApplicationContext(), ProfilesActivity.class);
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        return true;
                }
                return false;
            }
        });
    }
    /**
     * Scales a page from 1 down to MIN_SCALE and fades it from 1 down to MIN_ALPHA as it moves
     * away from the centre, and hides pages more than one page width away. Example: position 0.1
     * gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67; from an absolute position of
     * 0.15 on, scale stays 0.85 and alpha 0.5.
     */
    public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // position is the page offset in page widths; pages outside [-1, 1] are made fully
            // transparent and keep their last scale.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // vertMargin is the full height lost to scaling and horzMargin half the width
                // lost. Example with scale 0.9 on a 1000 x 2000 page: horzMargin 50, vertMargin
                // 200, so a page left of centre gets translationX 50 - 100 = -50 and one right of
                // centre gets +50.
                float vertMargin = pageHeight * (1 - scaleFactor) / 1;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }


        }
    }
    /**
     * GET request, since StringRequest is built without a method argument, to the balance path
     * under Defined.BASE_URL for customerId. Balance is rounded to a whole number before
     * Func.formatNumber, e.g. 1234.6 becomes "1235"; parse failures are only printed and network
     * errors ignored, leaving the ticker unchanged.
     */
    public void abidjanNetCardBalnce( String customerId) {
        StringRequest stringRequest = new StringRequest(Defined.BASE_URL + "rest/balance?customerID=" +customerId,
                // Listener
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: "+response);
                        try {
                            JSONObject object= new JSONObject(response);
                            Double balance=object.getDouble("Balance");
                            String format= Func.formatNumber(String.valueOf(Math.round(balance)));
                            // TickerView needs its character lists before setText, which otherwise
                            // throws.
                            tickerView.setCharacterLists(TickerUtils.provideNumberList());
                            tickerView.setText(format);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                //Error listener
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                });

        AppController.getInstance().addToRequestQueue(stringRequest);

    }
    /**
     * Posts the given profilId (not the field) and records in DEFAULT_CARD_KEY whether a favorite
     * card exists: a two-character body such as [] stores 0, any other body stores 1 and copies
     * the first card's values into the fields and the DEFAULT_CARD preferences. Unlike the
     * no-argument overload it sends no User_Agent or AppVersion headers and stores no balance or
     * encrypted values.
     */
    public void getDefaultCard(final String profilId) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlFavorite,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response.length());
                        if (response.length() == 2) {
                            SharedPreferences pref = getSharedPreferences("DEFAULT_CARD_KEY", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("defaultCardKey", 0);
                            editor.apply();

                           } else if (response != null) {
                            SharedPreferences pref = getSharedPreferences("DEFAULT_CARD_KEY", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            // The flag is set to 1 before parsing, so it stays 1 even if the body
                            // is not a JSON array or a key is missing.
                            editor.putInt("defaultCardKey", 1);
                            editor.apply();

                            SharedPreferences.Editor editor2;
                            try {
                                JSONArray multidataArray = new JSONArray(response);
                                JSONObject jsonObject = multidataArray.getJSONObject(0);

                                // defaultCardId and idclient both take the idclient value.
                                defaultCardId = jsonObject.getString("idclient");
                                last4digit = jsonObject.getString("last4digit");
                                bankname = jsonObject.getString("bank");
                                nickname = jsonObject.getString("nickname");
                                network = jsonObject.getString("network");
                                cardcolor = jsonObject.getString("cardcolor");
                                sourceid = jsonObject.getString("id_visa");
                                first6digit = jsonObject.getString("first6digit");
                                idclient = jsonObject.getString("idclient");
                                telgtp = jsonObject.getString("telgtp");



                                // Existing keys are not cleared, so values this overload does not
                                // write, such as balance, keep whatever the other overload stored;
                                // commit writes synchronously on the calling thread.
                                SharedPreferences  preferenceCard = getSharedPreferences("DEFAULT_CARD", 0); // 0 - for private mode
                                editor2 = preferenceCard.edit();
                                editor2.putString("last4digit", last4digit);
                                editor2.putString("bankname", bankname);
                                editor2.putString("nickname", nickname);
                                editor2.putString("network", network);
                                editor2.putString("cardcolor", cardcolor);
                                editor2.putString("profilId", profilId);
                                editor2.putString("sourceid", sourceid);
                                editor2.putString("first6digit", first6digit);
                                editor2.putString("idclient", idclient);
                                editor2.putString("telgtp", telgtp );
                                editor2.commit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else {
                            SharedPreferences pref = getSharedPreferences("DEFAULT_CARD_KEY", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("defaultCardKey", 0);
                            editor.commit();

                        }

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("profilId", profilId);


                //returning parameters
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }
    /**
     * Posts profilId and numCel with the app headers and stores the raw, unparsed response body
     * under response in CARD_DATA. Both callbacks dismiss the progress dialog, which makes this
     * request the normal end of the loading screen.
     */
    public void getAllCardData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlMultiCardFull,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e(TAG, "onResponse: --------CARD_DATA--------");
                        //Save data into SharedPreferences
                        SharedPreferences pref = getSharedPreferences("CARD_DATA", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("response", response);
                        editor.apply();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        //ceci est exécuté lorsqu'une erreur se produit
                    }
                }

        ) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Same two headers as the token, notification and no-argument default-card
                // requests; the values come from Func.
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("profilId",profilId);
                params.put("numero",numCel);


                //returning parameters
                return params;
            }
        };
        // A single attempt: 70 s timeout, zero retries, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Non-cancelable, so a back press cannot close it; only the card-list callbacks or a Login
     * failure dismiss it.
     */
    public void pDialog(){
        //this method will be running on UI thread
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    // Fetches reg id from shared preferences
// and logs it
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);

        if (!TextUtils.isEmpty(regId)) {

            Log.e(TAG, "displayFirebaseRegId: --------"+regId);

        } else {
            Log.e(TAG, "displayFirebaseRegId: --------"+regId);
        }
    }

    /**
     * Asks Firebase for the current registration token; on failure it only logs and returns, so no
     * registrationComplete broadcast is sent, and on success the token is logged and broadcast
     * locally as a token extra.
     */
    private void tokenData() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get Firebase new token
                String refreshedToken = task.getResult().toString();
                Log.e(TAG, "onComplete: ------------refreshedToken-------------" + refreshedToken);
                // Notify that registration has completed
                Intent registrationComplete = new Intent("registrationComplete");
                registrationComplete.putExtra("token", refreshedToken);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(registrationComplete);


            }
        });
    }
    /**
     * Posts the token, phone number, app name and channel with the app headers. Any successful
     * response clears every key in TOKEN_NOTIF, not only token; an error is only logged and leaves
     * the token stored for the next launch.
     */
    private void sendRegistrationToServer(final String firebase_token, final String tel, final String appName, final String chanelName) {
        StringRequest sendTokenStringRequest = new StringRequest(Request.Method.POST, urlSendToken,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SharedPreferences pref = getSharedPreferences("TOKEN_NOTIF", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = pref.edit();
                        editor.clear();
                        editor.commit();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ErrorVolley", error.toString());
            }
        })
        {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<>();
                // Concatenating with an empty string turns a null tel into the text null.
                params1.put("tel", ""+tel);
                params1.put("firebase_token", firebase_token);
                params1.put("appName", appName);
                params1.put("chanelName", chanelName);
                return params1;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(sendTokenStringRequest);
    }
    /**
     * Posts appName and profilId and shows the badge only when numberCount is above 0, using the
     * same field as the badge text; a count of 0 or a parse error leaves the badge as the layout
     * defines it.
     */
    private void notificationCounter(final String profilId, final String appName) {
        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlNotificationCounter,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int numberCount = object.getInt("numberCount");
                            if(numberCount > 0) {
                                txt_count_notification.setVisibility(View.VISIBLE);
                                txt_count_notification.setText(object.getString("numberCount"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ErrorVolley", error.toString());
            }
        }){
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("appName", appName);
                params.put("profilId", profilId);

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Re-registers the receiver for both actions each time the screen returns, and cancels the
     * countdown that onStop may have started. UNLOCKSTATUS must already exist in UNLOCK, because
     * equals is called on the stored value; the value 1 opens the PIN unlock screen with EXIT set,
     * for a result with request code 100.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Life circle", "on Resume");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        CountDown.cancelTimer();
        //vérifier si l’activité est déverrouillee
        SharedPreferences pref = getSharedPreferences("UNLOCK", 0);
        String UNLOCKSTATUS = pref.getString("UNLOCKSTATUS", null);
        if(UNLOCKSTATUS.equals("1")){
            //CODE PIN DEMANDÉ ICI
            Intent intent = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            intent.putExtra("EXIT", true);
            startActivityForResult(intent, 100);
        }
    }
    /**
     * Cancels the countdown and resets UNLOCKSTATUS to 0, so the next onStop starts the timer and
     * onResume does not ask for the PIN until the status is changed to 1.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDown.cancelTimer();
        SharedPreferences pref = getSharedPreferences("UNLOCK", 0); // 0 - for private mode
        SharedPreferences.Editor editor1;

        Log.e("Life circle", "on Destroy");
        editor1 = pref.edit();
        editor1.putString("UNLOCKSTATUS", "0");
        editor1.apply();
    }
    /**
     * Starts the countdown only when UNLOCKSTATUS is 0; like onResume it expects the key to exist,
     * since the value is logged and compared directly.
     */
    @Override
    public void onStop(){
        super.onStop();
        Log.e("Life circle", "on Stop");

        //vérification de la sortie de la déverrouillage
        SharedPreferences pref = getSharedPreferences("UNLOCK", 0);
        String UNLOCKSTATUS = pref.getString("UNLOCKSTATUS", null);
        Log.e("UNLOCK VALUE",UNLOCKSTATUS);  //start countdown here
        if (UNLOCKSTATUS.equals("0")) {
            CountDown.startTimer(this);
        }


    }
    /**
     * Same request and branching as the overload taking profilId, but it uses the profilId field
     * and sends the User_Agent and AppVersion headers. It also reads balance, typeCarte and the
     * three encrypt* strings and stores them in DEFAULT_CARD; a missing one of those keys throws
     * before any DEFAULT_CARD write, so the fields change but nothing from that response is saved.
     */
    public void getDefaultCard() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlFavorite,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: DEFAULT_CARD "+response.length());
                        if (response.length() == 2) {
                            SharedPreferences pref = getSharedPreferences("DEFAULT_CARD_KEY", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("defaultCardKey", 0);
                            editor.apply();

                        } else if (response != null) {
                            SharedPreferences pref = getSharedPreferences("DEFAULT_CARD_KEY", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("defaultCardKey", 1);
                            editor.apply();

                            SharedPreferences.Editor editor2;
                            try {
                                JSONArray multidataArray = new JSONArray(response);
                                JSONObject jsonObject = multidataArray.getJSONObject(0);

                                defaultCardId = jsonObject.getString("idclient");
                                last4digit = jsonObject.getString("last4digit");
                                bankname = jsonObject.getString("bank");
                                nickname = jsonObject.getString("nickname");
                                network = jsonObject.getString("network");
                                cardcolor = jsonObject.getString("cardcolor");
                                sourceid = jsonObject.getString("id_visa");
                                first6digit = jsonObject.getString("first6digit");
                                idclient = jsonObject.getString("idclient");
                                telgtp = jsonObject.getString("telgtp");

                                String balance=jsonObject.getString("balance");
                                String typeCarte= jsonObject.getString("typeCarte");
                                String encryptKey= jsonObject.getString("encryptKey");
                                String encryptPan= jsonObject.getString("encryptPan");
                                String encryptExp= jsonObject.getString("encryptExp");


                                SharedPreferences  preferenceCard = getSharedPreferences("DEFAULT_CARD", 0); // 0 - for private mode
                                editor2 = preferenceCard.edit();
                                editor2.putString("last4digit", last4digit);
                                editor2.putString("bankname", bankname);
                                editor2.putString("nickname", nickname);
                                editor2.putString("network", network);
                                editor2.putString("cardcolor", cardcolor);
                                editor2.putString("profilId", profilId);
                                editor2.putString("sourceid", sourceid);
                                editor2.putString("first6digit", first6digit);
                                editor2.putString("idclient", idclient);
                                editor2.putString("telgtp", telgtp );
                                editor2.putString("typeCarte", typeCarte );
                                editor2.putString("encryptKey", encryptKey );
                                editor2.putString("encryptPan", encryptPan );
                                editor2.putString("encryptExp", encryptExp );
                                editor2.putString("balance", balance);
                                editor2.commit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else {
                            SharedPreferences pref = getSharedPreferences("DEFAULT_CARD_KEY", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("defaultCardKey", 0);
                            editor.commit();

                        }

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("profilId", profilId);


                //returning parameters
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }
    /**
     * Posts the phone number as numcel. When the response parses, merchantDatas is stored under
     * MERCHANT_DATAS whatever value codeMsg holds, since codeMsg is only logged; a missing codeMsg
     * or merchantDatas key skips the save. A network error shows a connection toast and dismisses
     * the progress dialog.
     */
    public void Login(final String number) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, logInUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: "+response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            Log.e("TAG", "onResponse: -----------msgCode-----------"+ jsonObject.getInt("codeMsg"));
                            SharedPreferences.Editor editor2;
                            SharedPreferences  preferenceCard = getSharedPreferences("MERCHANT_DATAS", 0); // 0 - for private mode
                            editor2 = preferenceCard.edit();
                            editor2.putString("MERCHANT_DATAS", jsonObject.getString("merchantDatas"));
                            editor2.commit();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Impossible de se connecter au serveur,\n" +
                                "Vérifier votre connexion... ", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> v_params = new HashMap<String, String>();
                v_params.put("numcel", number);
                return v_params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
