/*
 * Activity for the client's cards screen. onCreate sets up a grey toolbar and three RecyclerView
 * sections, each with a loading panel, an empty-state panel and an add button, then reads the
 * stored profile id. Two dialog helpers collect user input and POST it with Volley through the
 * shared AppController queue. One sends a verification amount for a card identified by profile id
 * and last four digits. The other sends a PAN, expiry and currency for such a card. Both read
 * "codeMessage" from the JSON reply, start a new MesCarteActivity whatever the outcome, and toast
 * whether it worked.
 */
package caldania.com.apaymbusiness.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kingfisher.easyviewindicator.RecyclerViewIndicator;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Adapter.MesCarteAdapter;
import caldania.com.apaymbusiness.Adapter.MobileMoneyAdapter;
import caldania.com.apaymbusiness.Adapter.MultiCardAdapter;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Data.ICaldania;
import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.Model.Mobile;
import caldania.com.apaymbusiness.Model.Multicard;
import caldania.com.apaymbusiness.Model.TransactionActivityList;
import caldania.com.apaymbusiness.R;

/**
 * Screen holding views for three payment-means sections. Each dialog helper builds its own views
 * from an inflated layout instead of using the fields below.
 */
public class MesCarteActivity extends AppCompatActivity {
    private TextView TV_historic, TV_balance, TV_fullnameclient, TV_nameclient;
    private List<TransactionActivityList> list;
    private ICaldania iCaldania;
    private LinearLayout transactionInt, transferInt, linearLayout;
    private TextView currency, scanQr;
    /**
     * The backend endpoints share one controller path and differ by the task query parameter.
     * showDialogConfirm posts to urlVerifAmount and showDiolog posts to urlAmountCard.
     */
    private static final String URL = "https://backend.example/service/Controllers/tbl_client.ctrl.php?task=getListMultiCard";
    private static final String urlGetWCard = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=getWCard";
    private static final String urlMobile = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=getCompteMomos";
    private static final String urlMultiCardFull = "https://backend.example/service/Controllers/tbl_client.ctrl.php?task=getListMultiCardFull";
    private static String urlVerifAmount = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=getAmountCardVerif";
    private static String urlDeleteCard = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=deleteCompteCarte";
    private static String urlAmountCard = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=setAmountCardVerif";

    private static String urlListCard = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=getListOfCard";

    private MaterialProgressBar materialProgressBar;
    Toolbar toolbar;
    RecyclerView recyclerView, recyclerView3, recyclerView2;
    RecyclerView.Adapter mAdapter, mAdapter3;
    RecyclerView.LayoutManager mLayoutManager;
    MesCarteAdapter mesCarteAdapter;
    MobileMoneyAdapter mobileMoneyAdapter;
    MultiCardAdapter multiCardAdapter;
    List<MesCarte> cartesList;
    List<Mobile> mobileLists;
    List<Multicard> mLists;
     FloatingActionButton floatingActionButton;
    LinearLayout addCard, noCard,noCard1,noCard2 ,addCard1, addCard2,loadGone, loadGone2 ,loadGone3;
    RecyclerViewIndicator recyclerViewIndicator, recyclerViewIndicator2,recyclerViewIndicator3;
    Button btn_add1, btn_add2, btn_add3;
     TextView pari, mvisa, memberDate,idClient, textTransfertUnite, momo;
    private static final String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call, otherwise every lookup below
        // returns null.
        setContentView(R.layout.activity_mes_carte);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran just
        // above, so these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The title display stays enabled but is given an empty string, so the bar shows the back
        // arrow and no text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new

                ColorDrawable(getResources().

                getColor(R.color.colorGrayP)));


        recyclerView = findViewById(R.id.recyclerView);
         recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        noCard = findViewById(R.id.noCard);
        noCard1 = findViewById(R.id.noCard1);
        noCard2 = findViewById(R.id.noCard2);
        loadGone = findViewById(R.id.loadGone);
        loadGone2 = findViewById(R.id.loadGone2);
        loadGone3 = findViewById(R.id.loadGone3);

        // All three section loaders start visible, so each section shows a loading state before
        // its content is ready.
        loadGone.setVisibility(View.VISIBLE);
        loadGone2.setVisibility(View.VISIBLE);
        loadGone3.setVisibility(View.VISIBLE);

        btn_add3 = findViewById(R.id.btn_add3);
        btn_add2 = findViewById(R.id.btn_add2);
        btn_add1 = findViewById(R.id.btn_add1);


        btn_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Only btn_add2 navigates. It opens AddCardVisaActivity, the same target as clickAddCard.
        btn_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =  new Intent(getApplicationContext(), AddCardVisaActivity.class);
                startActivity(intent);
            }
        });

        btn_add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The profile id is read from the private "USERINFO" preferences and is null when that key
        // was never stored. In onCreate it is only logged.
        SharedPreferences prefs = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String profilId = prefs.getString("profilId", null);

        Log.d(TAG, "onCreate: " + profilId);

    }


    /**
     * Public with a single View parameter, which is the signature android:onClick in a layout
     * needs. The clicked view is not used.
     */
    public void clickAddCard(View view) {
        startActivity(new Intent(getApplicationContext(), AddCardVisaActivity.class));
    }

    /**
     * Asks the user for the verification amount of one card. profilId and last4digit identify that
     * card on the server and are captured by the request's getParams, together with the typed
     * amount.
     */
    private void showDialogConfirm(String profilId, String last4digit) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater layoutInflater = getLayoutInflater();
    View view = layoutInflater.inflate(R.layout.confirm_layout, null);
    builder.setView(view);

    // The dialog is created before the listeners are attached so both buttons can dismiss this
    // same instance.
    final AlertDialog dialog = builder.create();

    MaterialEditText amount = view.findViewById(R.id.montantDebite);
    Button sendConfirm = view.findViewById(R.id.sendConfirm);
    Button disMiss = view.findViewById(R.id.disMiss);
    LinearLayout loadGone = view.findViewById(R.id.loadGone);

    sendConfirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // The amount is read when the button is clicked, not when the dialog opens. It is held
            // in a final local so the anonymous request can use it. An empty field sends an empty
            // string.
            final String myAmount = amount.getText().toString();


            StringRequest postRequest = new StringRequest(Request.Method.POST, urlVerifAmount,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int codemsg = jsonObject.getInt("codeMessage");
                                // codeMessage 1 means the card was verified, and any other value
                                // is treated as failure. For example, {"codeMessage":0} shows the
                                // failure toast. Both branches start a new MesCarteActivity so the
                                // screen is rebuilt.
                                if(codemsg == 1){
                                    Intent intent = new Intent(getApplicationContext(),MesCarteActivity.class);
                                    startActivity(intent);
                                    loadGone.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(),"Votre carte est vérifiée ", Toast.LENGTH_LONG).show();
                                }else {
                                    Intent intent = new Intent(getApplicationContext(),MesCarteActivity.class);
                                    startActivity(intent);
                                    loadGone.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(),"Echec de vérification, veuillez reessayer", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(),"Echec de vérification, veuillez reessayer", Toast.LENGTH_LONG).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("profilId", profilId);
                    params.put("last4digit", last4digit);
                    params.put("amountVerif", myAmount);
                    return params;
                }

            };
            // Enqueuing returns at once and the request runs asynchronously. The dialog is
            // therefore dismissed before any reply arrives, and the listeners run after it is
            // gone.
            AppController.getInstance().addToRequestQueue(postRequest);

            dialog.dismiss();


        }
    });

    // Cancelling closes the dialog without sending anything.
    disMiss.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });


    dialog.setView(view);
    // Because the dialog is cancelable, back or an outside tap also closes it without a request.
    dialog.setCancelable(true);
    dialog.setInverseBackgroundForced(true);
    dialog.show();

}

    /**
     * Collects the card PAN and currency in bottom_sheet_layout and sends them with the
     * caller-supplied expiry, profile id and last four digits.
     */
    private void showDiolog(String expir, String profilid, String last4) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.bottom_sheet_layout, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        final TextView pan = view.findViewById(R.id.pan);
        final TextView currency = view.findViewById(R.id.currency);
        Button sendVerif = view.findViewById(R.id.sendVerif);
        Button disMiss = view.findViewById(R.id.disMiss);
        final LinearLayout loadGone = view.findViewById(R.id.loadGone);

        sendVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both values are read at click time into final locals so getParams can read them
                // when Volley builds the body.
                final String myPan = pan.getText().toString();
                final String myCurrency = currency.getText().toString();

                // The in-dialog loader is made visible just before the request is queued.
                loadGone.setVisibility(View.VISIBLE);

                StringRequest postRequest = new StringRequest(Request.Method.POST, urlAmountCard,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Logs the raw reply before parsing.
                                Log.d(TAG, "ResponseCard: " + response);

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int codemsg = jsonObject.getInt("codeMessage");
                                    // Same rule as the verification dialog: codeMessage 1 toasts
                                    // success, and any other value toasts failure. Both paths
                                    // start a new MesCarteActivity and hide the loader.
                                    if(codemsg == 1){
                                        Intent intent = new Intent(getApplicationContext(),MesCarteActivity.class);
                                        startActivity(intent);
                                        loadGone.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(),"Montant envoyé", Toast.LENGTH_LONG).show();
                                    }else {
                                        Intent intent = new Intent(getApplicationContext(),MesCarteActivity.class);
                                        startActivity(intent);
                                        loadGone.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(),"Echec d'envoie, Veuillez reessayer", Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a Volley error the loader is hidden and a failure toast is
                                // shown. The current screen stays and is not relaunched.
                                loadGone.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),"Echec d'envoie, Veuillez reessayer", Toast.LENGTH_LONG).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("pan", myPan);
                        params.put("exp", expir);
                        params.put("currency", myCurrency);
                        params.put("profilId", profilid);
                        params.put("last4digit", last4);

                        return params;
                    }

                };
                // The request goes to the app-wide queue, and the dialog is dismissed right after
                // enqueueing, before the reply returns.
                AppController.getInstance().addToRequestQueue(postRequest);

                dialog.dismiss();


            }
        });

        disMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; no request is made.
                dialog.dismiss();
            }
        });


        dialog.setView(view);
        // The dialog is cancelable, so back or an outside tap dismisses it the same way as the
        // close button.
        dialog.setCancelable(true);
        dialog.setInverseBackgroundForced(true);
        dialog.show();
    }
}
