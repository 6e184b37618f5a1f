/*
 * Shows the user's cards as two linked swipeable pagers: a top cover-flow pager of card faces and
 * a bottom pager of matching detail pages. On creation it reads the profile id and phone number
 * from the "USERINFO" preferences, shows a blocking progress dialog and starts getCard, which
 * queues a form POST on the app-wide Volley queue. The response callback parses a JSON array of
 * cards, adds one top and one bottom fragment for each card whose isAbidjanetcard is "1", then
 * appends two fixed pairs, and only after that attaches the adapters to both pagers. Touches on
 * the bottom pager are fed to the top pager, and the top pager's scroll listener moves the bottom
 * pager, so both adapters must hold the same number of pages in the same order.
 */
package caldania.com.apaymbusiness.Activity.Ewallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Ewallet.BottomAdapter.MyBottomFragmentPageAdapter;
import caldania.com.apaymbusiness.Activity.Ewallet.BottomFragments.FirstFragment;
import caldania.com.apaymbusiness.Activity.Ewallet.BottomFragments.SixFragment;
import caldania.com.apaymbusiness.Activity.Ewallet.BottomFragments.ThirdFragment;
import caldania.com.apaymbusiness.Activity.Ewallet.Model.Cartes;
import caldania.com.apaymbusiness.Activity.Ewallet.TopAdapter.MyTopFragmentPageAdapter;
import caldania.com.apaymbusiness.Activity.Ewallet.TopFragment.CarteCaldaniaVisaFragment;
import caldania.com.apaymbusiness.Activity.Ewallet.TopFragment.DefaultCarteFragment;
import caldania.com.apaymbusiness.Activity.Ewallet.TopFragment.KycFragment;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;

public class MesCartesActivity extends AppCompatActivity {
    private Request.Priority mPriority;
    private MyTopFragmentPageAdapter topfragmentAdapter;
    private MyBottomFragmentPageAdapter bottomfragmentAdapter;
    private TextView toolbar_text;
    private Toolbar toolbar;

    ImageView addCard;
    private PagerContainer mContainer;
    private ViewPager TopPager,BottomPager;
    protected String profilId, numCel;
    String clientNumcel;
    ProgressDialog progressDialog;
    private static final String TAG="";
    /**
     * Replaced with a new Cartes for every array element, so after the loop it refers to the last
     * card parsed.
     */
    public Cartes Macarte;
    public String setBalance;
    LinearLayout loadGone;
    /**
     * Socket timeout for the card request: 70 000 ms, i.e. 70 seconds. It is paired with a retry
     * count of 0 when the policy is applied.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    private static final String urlMultiCardFull =  "https://cards.example/apiService/Controllers/tbl_client.ctrl.php?task=getListMultiCardFull";
    private WormDotsIndicator springDotsIndicator;


    /**
     * Volley's HIGH priority level is stored in mPriority when the activity is constructed.
     */
    public MesCartesActivity() {
        mPriority = Request.Priority.HIGH;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes_cartes);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Either value is null if it was never saved. Both are passed unchanged as the POST
        // parameters in getParams.
        SharedPreferences userInfo = getSharedPreferences("USERINFO", MODE_PRIVATE);
        profilId = userInfo.getString("profilId", null);
        clientNumcel= userInfo.getString("clientNumcel", null);
        mContainer= (PagerContainer) findViewById(R.id.pager_container);
        TopPager = (ViewPager) findViewById(R.id.topPager);
        // The pager owned by the PagerContainer replaces the one looked up by id. The adapter,
        // listeners and page transformer below are all applied to the container's pager.
        TopPager = mContainer.getViewPager();
        loadGone   =findViewById(R.id.loadGone);

        bottomfragmentAdapter = new MyBottomFragmentPageAdapter(getSupportFragmentManager());
        topfragmentAdapter = new MyTopFragmentPageAdapter(getSupportFragmentManager());

        //  ProgresDialog
        progressDialog = new ProgressDialog(this);
        // Shown before the request is queued and not cancelable, so the user waits. Both the
        // success and error callbacks dismiss it.
        progressDial();

        // getCard only builds and queues the request. Pages appear later, when the Volley listener
        // runs, so the pagers have no adapter until then.
        getCard getcard = new MesCartesActivity.getCard();
        getcard.execute();



        BottomPager = (ViewPager) findViewById(R.id.pager);
        addCard=(ImageView)findViewById(R.id.addCard);
        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }

        });


        // Touches on the bottom pager drive the top pager
        BottomPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so the bottom pager never scrolls on its
                // own. Its position comes only from the top pager's scroll listener.
                TopPager.onTouchEvent(motionEvent);
                return true;
            }
        });

        // Keep the bottom pager scrolled in step with the top pager
        TopPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected top page, so the bottom pager can snap to it once
            // scrolling stops.
            private int index = 0;
            @Override
            public void onPageSelected(int position) {
                index=position;
            }
            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // The offset is mirrored as a raw pixel scroll. For example, width 1080, position
                // 2 and offset 0.5 give scrollTo(1080*2 + 540 = 2700, 0), halfway between pages 2
                // and 3.
                int curr = BottomPager.getWidth();
                BottomPager.scrollTo((int) (curr *position + curr * arg1), 0);


            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // A raw scrollTo does not change the bottom pager's selected item. Setting it on
                // idle keeps the selected item in line with the top pager.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    BottomPager.setCurrentItem(index);

                }
            }
        });





    }

    /**
     * Rounds to the nearest whole number and formats it with French grouping, using a plain space
     * as the separator. For example, 1234567.6 becomes 1234568, then "1 234 568". A null argument
     * throws a NullPointerException when it is unboxed.
     */
    public String DoudleToString(Double points) {
        Double number = points;
        Long pointLong = Math.round(number);
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(symbols);
        return  decimalFormat.format(pointLong);

    }





    @Override
    protected void onPostResume() {
        // Any exception from super.onPostResume is printed and swallowed, so resuming does not
        // crash the activity.
        try {
            super.onPostResume();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {

        // Back opens the dashboard instead of calling super, so this activity is not finished
        // here.
        Intent intent = new Intent(MesCartesActivity.this, DashboardHomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein ,  R.anim.fadeout);

    }




    public interface DataCallback {

        void onSuccess(String response);

    }

    /**
     * doInBackground only builds and queues the request and then returns. Volley delivers the
     * listeners on the main thread, which is why they can touch views and adapters directly.
     */
    public class getCard extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {

            StringRequest jsonReq = new StringRequest(Request.Method.POST, urlMultiCardFull,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Dismissed before parsing, so a malformed response still clears the
                            // dialog.
                            progressDialog.dismiss();
                            Log.e(TAG, "onResponse: ------------------Cardata---------------------");
                            try {
                                // The body must be a top-level JSON array. A missing key makes
                                // getString throw JSONException, which skips the rest of the loop
                                // and all adapter setup below, so no pages are shown.
                                JSONArray userObject = new JSONArray(response);
                                for (int i = 0; i < userObject.length(); i++) {
                                     Macarte=new Cartes();
                                    JSONObject carObj = userObject.getJSONObject(i);
                                    String bank = carObj.getString("bank");
                                    String first6digits = carObj.getString("first6digit");
                                    String last4digit = carObj.getString("last4digit");
                                    String status = carObj.getString("status");
                                    String network = carObj.getString("network");
                                    String nickname = carObj.getString("nickname");
                                    String nbre_essai= carObj.getString("nbre_essai");
                                    String cardcolor= carObj.getString("cardcolor");
                                    String carddateexpire= carObj.getString("carddateexpire");
                                    String favoricard= carObj.getString("favoricard");
                                    String profilid= carObj.getString("profilid");
                                    String montantpreleve= carObj.getString("montantpreleve");
                                    String id_visa  = carObj.getString("id_visa");
                                    String Idclient  = carObj.getString("Idclient");
                                    String nom = carObj.getString("nom");
                                    String prenom = carObj.getString("prenom");
                                    String isAbidjanetcard = carObj.getString("isAbidjanetcard");
                                    String parentCard = carObj.getString("parentCard");
                                    String telgtp = carObj.getString("telgtp");
                                    String statusGtp = carObj.getString("statusGtp");
                                    String balance = carObj.getString("balance");

                                    Macarte.setBank(bank);
                                    Macarte.setFirst6digit(first6digits);
                                    Macarte.setLast4digit(last4digit);
                                    Macarte.setCardcolor(cardcolor);
                                    Macarte.setStatus(status);
                                    Macarte.setNetwork(network);
                                    Macarte.setCarddateexpire(carddateexpire);
                                    Macarte.setNbre_essai(nbre_essai);
                                    Macarte.setFavoricard(favoricard);
                                    Macarte.setNickname(nickname);
                                    Macarte.setProfilid(profilid);
                                    Macarte.setMontantpreleve(montantpreleve);
                                    Macarte.setSourceid(id_visa);
                                    Macarte.setIdclient(Idclient);
                                    Macarte.setNom(nom);
                                    Macarte.setPrenom(prenom);
                                    Macarte.setIsabidjannet(isAbidjanetcard);
                                    Macarte.setParentcardid(parentCard);
                                    Macarte.setStatusgtp(statusGtp);
                                    Macarte.setTelgtp(telgtp);
                                    Macarte.setBalance(balance);
                                    // Only "1" adds pages. "0" and any other value add none, so
                                    // the page count can be smaller than the array length.
                                    switch (isAbidjanetcard) {
                                        case "1":
                                            topfragmentAdapter.addFragment(new CarteCaldaniaVisaFragment().newInstance(Macarte));
                                            bottomfragmentAdapter.addFragment(new ThirdFragment().newInstance(Macarte));
                                            topfragmentAdapter.notifyDataSetChanged();
                                            bottomfragmentAdapter.notifyDataSetChanged();


                                            break;
                                        case "0":
                                            break;

                                        default:
                                    }

                                }

                                // These two fixed pairs are appended after the card pages, every
                                // time and in the same order on both adapters, so positions still
                                // line up.
                                topfragmentAdapter.addFragment(new KycFragment());
                                bottomfragmentAdapter.addFragment(new SixFragment());
                                topfragmentAdapter.notifyDataSetChanged();
                                bottomfragmentAdapter.notifyDataSetChanged();

                                topfragmentAdapter.addFragment(new DefaultCarteFragment());
                                bottomfragmentAdapter.addFragment(new FirstFragment());
                                topfragmentAdapter.notifyDataSetChanged();
                                bottomfragmentAdapter.notifyDataSetChanged();

                                // The adapters are attached only after every page has been added.
                                TopPager.setAdapter(topfragmentAdapter);
                                // The limit is the array length plus one. For example, with 3
                                // cards all marked "1" there are 5 pages and the limit is 4, so
                                // every page stays alive from any position.
                                TopPager.setOffscreenPageLimit(userObject.length() + 1);


                                springDotsIndicator = (WormDotsIndicator) findViewById(R.id.worm_dots_indicator);
                                // The dots indicator is bound to the top pager once that pager has
                                // its adapter.
                                springDotsIndicator.setViewPager(TopPager);
                                BottomPager.setAdapter(bottomfragmentAdapter);
                                BottomPager.setOffscreenPageLimit(userObject.length() + 1);
                                // Turning off clipping lets neighbouring cards drawn by the cover
                                // transformer show beside the current one.
                                TopPager.setClipChildren(false);
                                TopPager.setPageTransformer(false, new CoverTransformer(0.2f, 0, 0.3f, 25));



                            }catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the dialog is only dismissed. No adapter is set,
                            // so both pagers stay empty.
                            progressDialog.dismiss();
                        }
                    })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sent as form fields of the POST body. The keys are "profilId" and "numero".
                    Map<String, String> params = new HashMap<>();
                    params.put("profilId", profilId);
                    params.put("numero", clientNumcel);

                    return params;}
            };
            // Zero retries, so one timeout or failure goes straight to the error listener.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
            // Returns before any response arrives. The result says nothing about whether the
            // request succeeded.
            return "ok";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
        }
    }






    /**
     * Depends on progressDialog being created first, as onCreate does just before calling it.
     */
    public void progressDial(){
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
