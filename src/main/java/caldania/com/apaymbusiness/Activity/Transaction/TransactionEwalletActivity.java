/*
 * Lists the user's active cards and the transaction tabs. onCreate sets up the toolbar and reads
 * profilId from the "USERINFO" preferences. It then derives French names for the current month and
 * the two before it, attaches the tab pager, and finally calls getCardData. getCardData posts
 * profilId to the card service and turns the returned JSON array into MesCarte objects shown in a
 * horizontal list. Tapping a card opens TransactionHistoryActivity with that card's details. The
 * request answers after onCreate has returned, so cartesList stays null until the first successful
 * response.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Adapter.MesCarteActiveAdapter;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Tools.RecyclerItemClickListener;

public class TransactionEwalletActivity extends AppCompatActivity {

    private static final String TAG = "Restut";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a fresh list on every successful response; the click listener reads this field
     * at tap time, so positions index the latest list.
     */
    private List<MesCarte> cartesList;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String text;
    /**
     * Set in onCreate from the device clock: annee is the four-digit year, and mois0 to mois2 end
     * up as month names.
     */
    private String annee;
    private String mois0;
    private String mois1;
    private String mois2;
    private ImageView scanQrCode;

    private final static int REQUEST_CAMERA = 1;
    private final static String urlQrCashIn = "https://cards.example/visad/mVisaCashIn.php";
    String profilId;
    private int customerID;
    private String numCel;
    /**
     * Card-list endpoint; getCardData sends profilId to it as a POST form field.
     */
    private static String urlListCardActive = "https://app-cards.example/test/service/Controllers/tbl_client.ctrl.php?task=getListOfCardActive";

    Toolbar toolbar;
    private int test = 2;

    private String url = "https://app-cards.example/test/service/Controllers/tbl_client.ctrl.php?task=findCustomerWithId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_ewallet);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar cannot be null here because the toolbar was installed as the action
        // bar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        // Initialisation des élement graphique
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        SharedPreferences preferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
        // Null when no profilId was saved under "USERINFO"; that value is still put into the
        // request parameters.
        profilId = preferences.getString("profilId", null);
        Log.d(TAG, "onCreate: "+ profilId);

        // "MM" is zero-padded, so the month part is one of "01" to "12", the exact strings the
        // branches below compare with.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy" );
        String date = simpleDateFormat.format( new Date());
        // The single slash splits the text into exactly two parts: the month first, then the year.
        String [] dateParts= date.split("/");
        mois0 = dateParts[0];
        annee =dateParts[1];


        // Index 0 is January, so month number n maps to index n - 1.
        String [] mois = {"janvier", "février", "mars", "avril", "mai", "juin", "juillet", "août", "septembre",
                "octobre", "novembre", "décembre"};

        // Current month name, followed by the two previous months
        if (mois0.equals("01")){
            // January wraps to the end of the array: the two previous months are December (index
            // 11) and November (index 10).
            mois0 = mois[0];
            mois1 = mois[11];
            mois2 = mois[10];

        }else if (mois0.equals("02")){
            // February looks back to January and then wraps to December.
            mois0 = mois[1];
            mois1 = mois[0];
            mois2 = mois[11];

        }else if (mois0.equals("03")){
            // From March on no wrap is needed; for "03" the result is mars, février, janvier.
            mois0 = mois[2];
            mois1 = mois[1];
            mois2 = mois[0];

        }else if (mois0.equals("04")){
            mois0 = mois[3];
            mois1 = mois[2];
            mois2 = mois[1];

        }else if (mois0.equals("05")){
            mois0 = mois[4];
            mois1 = mois[3];
            mois2 = mois[2];

        }else if (mois0.equals("06")){
            mois0 = mois[5];
            mois1 = mois[4];
            mois2 = mois[3];

        }else if (mois0.equals("07")){
            mois0 = mois[6];
            mois1 = mois[5];
            mois2 = mois[4];

        }else if (mois0.equals("08")){
            mois0 = mois[7];
            mois1 = mois[6];
            mois2 = mois[5];

        }else if (mois0.equals("09")){
            mois0 = mois[8];
            mois1 = mois[7];
            mois2 = mois[6];

        }else if (mois0.equals("10")){
            mois0 = mois[9];
            mois1 = mois[8];
            mois2 = mois[7];

        }else if (mois0.equals("11")){
            mois0 = mois[10];
            mois1 = mois[9];
            mois2 = mois[8];

        }else if (mois0.equals("12")){
            mois0 = mois[11];
            mois1 = mois[10];
            mois2 = mois[9];

        }
        Log.e("Restut", "onCreateView: -----moi----"+mois0 );
        Log.e("Restut", "onCreateView: -----annee----"+annee );
        Log.e("Restut", "onCreateView: -----moi1----"+mois1 );
        Log.e("Restut", "onCreateView: -----moi2----"+mois2 );
        // Logs the array length, which is always 12.
        Log.e("Restut", "onCreateView: -----text.length----"+ mois.length );


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter must be in place before setupWithViewPager, because TabLayout builds its
        // tabs from the adapter's pages at that call.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same position, keeping tabs and pages in
                // step in that direction too.
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called last so that recyclerView, already looked up above, exists when the asynchronous
        // response arrives.
        getCardData();
    }

    private void getCardData() {
        // POST request whose form body comes from getParams below; Volley runs both callbacks on
        // the main thread, so they may touch views directly.
        StringRequest request = new StringRequest(Request.Method.POST, urlListCardActive, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, "onResponse: "+response);

                cartesList = new ArrayList<>();

                try {
                    // The body must be a JSON array; anything else throws JSONException and falls
                    // through to the toast in the catch block.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objet = jsonArray.getJSONObject(i);

                        MesCarte mesCarte = new MesCarte();

                        // getString throws if any of these keys is missing, which stops the loop;
                        // cards added before that stay in cartesList and remain on screen.
                        String cardbank = objet.getString("bank");
                        String cardfirst6digit = objet.getString("first6digit");
                        String cardlast4digit = objet.getString("last4digit");
                        String cardstatus = objet.getString("status");
                        String cardnetwork = objet.getString("network");
                        String cardnickname = objet.getString("nickname");
                        String cardnbreEssai = objet.getString("nbre_essai");
                        String cardcolor = objet.getString("cardcolor");
                        String cardCarddateexpire = objet.getString("carddateexpire");
                        String cardfavoricard = objet.getString("favoricard");
                        String cardprofilid = objet.getString("profilid");
                        String cardmontant = objet.getString("montantpreleve");
                        String cardsourceid = objet.getString("id_visa");
                        String cardidClient = objet.getString("Idclient");

                        mesCarte.setBank(cardbank);
                        mesCarte.setFirst6digit(cardfirst6digit);
                        mesCarte.setLast4digit(cardlast4digit);
                        mesCarte.setCardcolor(cardcolor);
                        mesCarte.setStatus(cardstatus);
                        mesCarte.setNetwork(cardnetwork);
                        mesCarte.setCarddateexpire(cardCarddateexpire);
                        mesCarte.setNbre_essai(cardnbreEssai);
                        mesCarte.setFavoricard(cardfavoricard);
                        mesCarte.setNickname(cardnickname);
                        mesCarte.setProfilid(cardprofilid);
                        mesCarte.setMontantpreleve(cardmontant);
                        mesCarte.setSourceid(cardsourceid);
                        mesCarte.setIdclient(cardidClient);

                        cartesList.add(mesCarte);

                        // These steps run once per card, each time with a new layout manager and
                        // adapter over the same list, so after the last card every card is shown;
                        // an empty array leaves the RecyclerView with no adapter.
                        recyclerView.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(mLayoutManager);
                        mAdapter = new MesCarteActiveAdapter(getApplicationContext(), cartesList);

                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        // The i == 0 check adds the touch listener only while handling the first
                        // card, so one response registers one listener rather than one per card.
                        if (i == 0) recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                            @Override public void onItemClick(View view, int position) {


                                Intent transactionEwalletIntent = new Intent(getApplicationContext(), TransactionHistoryActivity.class);
                                // Every extra is copied from the tapped card; "profilId" here is
                                // the card's own profilid field, not the value read from
                                // preferences.
                                transactionEwalletIntent.putExtra("last4digit", cartesList.get(position).getLast4digit());
                                transactionEwalletIntent.putExtra("bankname", cartesList.get(position).getBank());
                                transactionEwalletIntent.putExtra("alias", cartesList.get(position).getNickname());
                                transactionEwalletIntent.putExtra("network", cartesList.get(position).getNetwork());
                                transactionEwalletIntent.putExtra("cardcolor", cartesList.get(position).getCardcolor());
                                transactionEwalletIntent.putExtra("profilId", cartesList.get(position).getProfilid());
                                transactionEwalletIntent.putExtra("sourceid", cartesList.get(position).getSourceid());
                                transactionEwalletIntent.putExtra("first6digit", cartesList.get(position).getFirst6digit());
                                transactionEwalletIntent.putExtra("clientId", cartesList.get(position).getIdclient());
                                startActivity(transactionEwalletIntent);

                            }

                            // Long presses are ignored.
                            @Override public void onLongItemClick(View view, int position) {
                            }
                        }));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure keeps whatever cards were added before the bad entry and
                    // reports the error.
                    Toast.makeText(getApplicationContext(), "Erreur lors de la lecture des cartes", Toast.LENGTH_LONG).show();
                }


            }
        },  new Response.ErrorListener() {
            // Network and server errors leave the list empty and show a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                // cartesList is not assigned on this path, so if the first request fails it stays
                // null.
                Log.e(TAG, "onErrorResponse: " + error);
                Toast.makeText(getApplicationContext(), "Impossible de charger les cartes", Toast.LENGTH_LONG).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the POST body; profilId is the only field sent.
                Map<String, String> params = new HashMap<>();


                params.put("profilId", profilId);

                return params;
            }
        };


        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(request);
    }




    private void setupViewPager(ViewPager viewPager) {
        TransactionViewPagerAdapter viewPagerAdapter = new TransactionViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);
        // Opens on the last page, so the rightmost tab is selected at start; ViewPager clamps the
        // index to 0 if the adapter has no pages.
        viewPager.setCurrentItem(viewPagerAdapter.getCount() -1);

    }


}
