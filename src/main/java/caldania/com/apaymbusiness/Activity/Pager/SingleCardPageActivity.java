/*
 * Shows one saved payment card using the values passed in the launching intent, styles the card
 * face by its type string and six-digit prefix, and runs the card actions as network calls. Volley
 * requests set the default card, delete the card, convert the balance and reload the card list.
 * Retrofit calls decrypt the expiry, send card details by SMS, read the card status, and block or
 * unblock the card. The status read by infoCV is kept in StatusGTP and decides which way the block
 * button acts. After a successful change, the activity finishes and then either starts itself
 * again from its own intent or opens the dashboard.
 */
package caldania.com.apaymbusiness.Activity.Pager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.BottomSheet.BottomSheetVirtualCardFragment;
import caldania.com.apaymbusiness.Activity.BottomSheet.ChangeCardLabelBottomSheetActivity;
import caldania.com.apaymbusiness.Activity.Ewallet.TopFragment.CarteCaldaniaVisaFragment;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.Network.ApiInterface;
import caldania.com.apaymbusiness.Network.PanInfoResponse;
import caldania.com.apaymbusiness.Network.QueryResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Card detail screen. It implements the rename sheet's listener so that a finished rename can
 * reload the card list through onFragmentInteraction.
 */
public class SingleCardPageActivity extends AppCompatActivity implements ChangeCardLabelBottomSheetActivity.OnFragmentInteractionListener {

    /**
     * Client identifier from the intent. It is sent to the status, SMS and block calls and is also
     * shown in the tv_cvv text view.
     */
    protected String clientId;
    /**
     * Card fields come from intent extras, except avatar, numCel and profilId, which are read from
     * the USERINFO preferences. profilId and numCel end up as request parameters in several calls.
     */
    protected String last4digit, profilId, bankname, cardcolor, typeCarte, first6digit, avatar, numCel;
    /**
     * Flags parsed from string extras. A businessfavoricard value of 1 marks this card as the
     * current payment card, which disables its set-default and delete buttons.
     */
    protected int favoricard, businessfavoricard;
    protected LinearLayout userData, btnSec, addMoney, cardBg, soldeInfo, separated, btnNommer, cardTransaction, setDefautCard, btnDelete, btnVerif;
    protected LinearLayout btndisplaypan, btndisplaypan2, virtualbtn;
    protected TextView textDefaultCard, textDefaultCardS;
    protected ImageView iconuserdata, iconsec, favoriCardIcon, iconrecharger, image, icondisplaypan;
    protected TextView subtextsec;
    protected TextView textuserdata, textsec, textBanque, textrecharger, textdisplaypan, textDevise, textdev, textConfirm;
    /**
     * Timeout used by every Volley request that sets a retry policy here: 70000 ms, so one attempt
     * may wait up to 70 seconds. With zero retries the backoff multiplier of 1f has no effect.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    protected Toolbar toolbar;
    protected ProgressDialog progressDialog;
    protected TextView tv_card_number;
    /**
     * StatusGTP starts as an empty string so the equals checks in the block button never see null
     * before infoCV answers. Until then a click on the block button takes the unblock branch.
     */
    protected String nickname, balance, status, StatusGTP = "";
    private static final String deleteUrl = "https://api.cardservice.example/test/backendService/Controllers/tbl_client.ctrl.php?task=deleteCompteCarte";
    private static final String setFavoriCard = "https://api.cardservice.example/backendService/Controllers/tbl_client.ctrl.php?task=setBusinessFavoriteCard";
    private static final String devisetUrl = "https://api.cardservice.example/visa/visafx.php";
    private static final String urlMultiCardFull = "https://api.cardservice.example/backendService/Controllers/tbl_client.ctrl.php?task=GetListPhysicalAndVirtualCards";
    private static final String UrlFavorite = "https://api.cardservice.example/backendService/Controllers/tbl_client.ctrl.php?task=getBusinessFavoriCard";
    ImageView ivType, ivType2;
    protected TickerView tickerView;

    /**
     * exp holds the expiry as received in the intent, and decryptData turns it into readable text
     * together with tkey. exp and tkey are also forwarded unchanged to the virtual-card bottom
     * sheet.
     */
    protected String sourceid, exp;
    protected TextView tvValidity;
    protected String tkey;
    TextView expireText, idText;
    TextView tvId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, because each of those calls
        // looks its view up in this layout.
        setContentView(R.layout.activity_single_card_page);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnNommer = (LinearLayout) findViewById(R.id.btnNommer);
        btnVerif = (LinearLayout) findViewById(R.id.btnVerif);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        // The toolbar's up arrow starts the dashboard instead of relying on the default up
        // navigation, which matches what onBackPressed does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                startActivity(intent);
            }
        });

        // One shared progress dialog. pDialog shows it, and the Volley response or error handlers
        // dismiss it.
        progressDialog = new ProgressDialog(this);

        // Every card detail comes from the launching intent. The same intent is reused when the
        // screen restarts itself, so extras written into it later survive the restart.
        Intent intent = getIntent();
        last4digit = intent.getStringExtra("last4digit");
        bankname = intent.getStringExtra("bankname");
        cardcolor = intent.getStringExtra("cardcolor");
        sourceid = intent.getStringExtra("sourceid");
        first6digit = intent.getStringExtra("first6digit");
        nickname = intent.getStringExtra("nickname");
        clientId = intent.getStringExtra("clientId");
        balance = intent.getStringExtra("balance");
        status = intent.getStringExtra("status");
        typeCarte = intent.getStringExtra("typeCarte");
        // Both flag extras must be present as decimal strings, since Integer.parseInt throws
        // NumberFormatException on null or non-numeric text. For example, "1" parses to 1 and
        // marks the payment card.
        favoricard = Integer.parseInt(intent.getStringExtra("favoricard"));
        businessfavoricard = Integer.parseInt(intent.getStringExtra("businessfavoricard"));

        exp = intent.getStringExtra("expireDate");
        tkey = intent.getStringExtra("key");


        cardTransaction = (LinearLayout) findViewById(R.id.cardTransaction);

        Log.e("status ----------status---------" , status);
        Log.e("sourceid", sourceid);

        virtualbtn = (LinearLayout) findViewById(R.id.virtualbtn);
        btndisplaypan = (LinearLayout) findViewById(R.id.btnDisplayPan);
        btndisplaypan2 = (LinearLayout) findViewById(R.id.btnDisplayPan2);
        userData = (LinearLayout) findViewById(R.id.UserData);
        btnSec = (LinearLayout) findViewById(R.id.btnSec);

        icondisplaypan = (ImageView) findViewById(R.id.iconDisplayPan);
        iconuserdata = (ImageView) findViewById(R.id.iconUserData);
        iconsec = (ImageView) findViewById(R.id.iconSec);

        iconrecharger = (ImageView) findViewById(R.id.iconRecharger);
        textdisplaypan = (TextView) findViewById(R.id.textDisplayPan);
        textuserdata = (TextView) findViewById(R.id.textUserData);
        textsec = (TextView) findViewById(R.id.textSec);
        subtextsec = (TextView) findViewById(R.id.subtextSec);
        textrecharger = (TextView) findViewById(R.id.textRecharger);
        textConfirm = (TextView) findViewById(R.id.textConfirm);
        expireText = (TextView) findViewById(R.id.expireText);
        idText = (TextView) findViewById(R.id.idText);
        textBanque = (TextView) findViewById(R.id.textBanque);
        soldeInfo = (LinearLayout) findViewById(R.id.soldeInfo);
        image = (ImageView) findViewById(R.id.img);

        textDevise = (TextView) findViewById(R.id.textDevise);
        textdev = (TextView) findViewById(R.id.textdevise);

        tvValidity = (TextView) findViewById(R.id.tv_validity);
        // The decrypt call is started only after tvValidity is bound, because its asynchronous
        // callback writes the decrypted value straight into that view.
        decryptData(exp, tkey);

        // These preference values may be null if the keys were never stored. They are read once
        // here and used later as request parameters.
        SharedPreferences preferenceClient = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        avatar = preferenceClient.getString("clientAvatar", null);
        numCel = preferenceClient.getString("clientNumcel", null);
        profilId = preferenceClient.getString("profilId", null);


        tickerView = (TickerView) findViewById(R.id.tickerView);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        addMoney = (LinearLayout) findViewById(R.id.addMoney);
        setDefautCard = (LinearLayout) findViewById(R.id.setDefautCard);
        favoriCardIcon = (ImageView) findViewById(R.id.favoriCardIcon);
        textDefaultCard = (TextView) findViewById(R.id.textDefaultCard);
        textDefaultCardS = (TextView) findViewById(R.id.textDefaultCardS);
        btnDelete = (LinearLayout) findViewById(R.id.btnDelete);
        ivType = (ImageView) findViewById(R.id.ivType);
        ivType2 = (ImageView) findViewById(R.id.ivType2);
        tvId = (TextView) findViewById(R.id.tv_cvv);


        //RENOMMER LA CARTE
        btnNommer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCardLabelBottomSheetActivity bottomSheet = new ChangeCardLabelBottomSheetActivity();
                Bundle bundle = new Bundle();
                bundle.putString("cardId", sourceid);
                bundle.putString("nickname", nickname);
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            }
        });

        //SET DEFAULT CARD
        setDefautCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoPop(SingleCardPageActivity.this, "Definir cette carte comme carte de paiement ?", "OK", "defaut");
            }
        });

        // DELETE CARD
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoPop(SingleCardPageActivity.this, "Supprimer cette carte ?", "OK", "supprimer");
            }
        });

        //CHECK IF THE CARD IS FAVORITS
        if(businessfavoricard == 1){

            favoriCardIcon.setImageResource(R.drawable.ic_icon_favori_selected_new);
            textDefaultCard.setText("Carte de paiement");
            textDefaultCardS.setText("Cette carte sera utiliée comme carte de paiement");
            setDefautCard.setEnabled(false);
            btnDelete.setEnabled(false);
        }
        else {
            favoriCardIcon.setImageResource(R.drawable.ic_icon_card_favoris);

        }


        ImageView cardView = (ImageView) findViewById(R.id.cardweblogy);

        // The card type string picks the card face and the visible actions. The first three cases
        // also query the live card status through infoCV, while the last named case and the
        // default case style the card locally only.
        switch (typeCarte) {

            case "UBACIVISAVCN":

                // Starts the status request that fills StatusGTP and relabels or greys out the
                // buttons once the answer arrives.
                infoCV(clientId);

                cardView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_carte_virtuelle_uba));
                virtualbtn.setVisibility(View.VISIBLE);
                soldeInfo.setVisibility(View.VISIBLE);
                btndisplaypan2.setVisibility(View.GONE);

                //BLOQUER / DEBLOQUER CARTE
                btnSec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (StatusGTP.equals("AC")) {
                            new AlertDialog.Builder(SingleCardPageActivity.this)
                                    .setTitle("Carte Virtuel Demopay")
                                    .setIcon(R.drawable.ic_icon_apay)
                                    .setMessage("Attention votre carte sera bloquée !")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deactivateCV(clientId, last4digit, numCel);
                                        }
                                    })
                                    .setNegativeButton("NON", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                    .show();

                        } else {

                            new AlertDialog.Builder(SingleCardPageActivity.this)
                                    .setTitle("Carte Virtuel Demopay")
                                    .setIcon(R.drawable.ic_icon_apay)
                                    .setMessage("Attention votre carte sera débloquée !")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            reactivateCV(clientId, last4digit, numCel);
                                        }
                                    })
                                    .setNegativeButton("NON", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                    .show();
                        }
                    }
                });

                //FONCTION POUR ENVOYER INFORMATION DE LA CARTE VIRTUEL
                userData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(SingleCardPageActivity.this)
                                .setTitle("Carte Virtuel Demopay")
                                .setIcon(R.drawable.ic_icon_apay)
                                .setMessage("Un sms vous sera transmis !")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        CustomToast.ToastInfo(getApplicationContext(), "Patientez...!");
                                        getVirtualCardInfo(clientId, last4digit);
                                    }
                                })
                                .setNegativeButton("NON", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                    }
                });

                break;

            // White card face, so the logo, number, dates and labels are tinted black, and the
            // second network icon replaces the first.
            case "UBACIVISAPPB":

                infoCV(clientId);

                soldeInfo.setVisibility(View.VISIBLE);
                cardView.setBackgroundResource(R.drawable.ic_bg_uba_cp_blanc);
                ivType.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_visa_white));
                image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.logo_abidjan_net_white));
                image.setColorFilter(getResources().getColor(R.color.colorBlack));
                tv_card_number.setTextColor(getResources().getColor(R.color.colorBlack));
                ivType2.setColorFilter(getResources().getColor(R.color.colorBlack));

                ivType2.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.GONE);

                tvId.setTextColor(getResources().getColor(R.color.colorBlack));
                tvValidity.setTextColor(getResources().getColor(R.color.colorBlack));
                expireText.setTextColor(getResources().getColor(R.color.colorBlack));
                idText.setTextColor(getResources().getColor(R.color.colorBlack));


                break;

            // Dark card face: the second network icon is tinted white and shown in place of the
            // first.
            case "UBACIVISAPPN":

                infoCV(clientId);

                soldeInfo.setVisibility(View.VISIBLE);
                cardView.setBackgroundResource(R.drawable.ic_bg_uba_cp);
                ivType.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_visa_white));
                ivType2.setColorFilter(getResources().getColor(R.color.colorWhite));

                ivType2.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.GONE);
                image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.logo_abidjan_net_white));

                break;

            // This type hides the network icon and logo and keeps the second display button
            // hidden. It does not request the card status.
            case "NSIACIVISAPCN":

                cardView.setBackgroundResource(R.drawable.ic_bg_nsia_cp);
                ivType.setVisibility(View.INVISIBLE);
                image.setVisibility(View.INVISIBLE);
                soldeInfo.setVisibility(View.VISIBLE);
                btndisplaypan2.setVisibility(View.GONE);

                break;

            // Any other type is drawn from its stored color. Here the set-default button, the
            // nickname label and the transaction entry are shown.
            default:

                btndisplaypan2.setVisibility(View.VISIBLE);
                // cardcolor must be a string that Color.parseColor accepts, such as "#1A73E8".
                // Otherwise parseColor throws IllegalArgumentException.
                cardView.setBackgroundColor(Color.parseColor(cardcolor));
                setDefautCard.setVisibility(View.VISIBLE);
                ivType.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_visa_white));
                image.setVisibility(View.VISIBLE);
                textBanque.setVisibility(View.VISIBLE);
                textBanque.setText(nickname);
                idText.setVisibility(View.VISIBLE);
                cardTransaction.setVisibility(View.VISIBLE);

                // Three specific six-digit prefixes replace the colored face with a fixed image.
                // In those cases the network icon and nickname label are hidden because the image
                // already carries the card's design.
                if (first6digit.equals("405822")){
                    cardView.setBackgroundResource(R.drawable.carte_djamo);
                    ivType.setVisibility(View.GONE);
                    textBanque.setVisibility(View.GONE);

                }
                else if (first6digit.equals("430501")){
                    cardView.setBackgroundResource(R.drawable.carte_cashxpress);
                    ivType.setVisibility(View.GONE);
                    textBanque.setVisibility(View.GONE);
                }
                else if (first6digit.equals("428692")){
                    cardView.setBackgroundResource(R.drawable.carte_africard);
                    ivType.setVisibility(View.GONE);
                    textBanque.setVisibility(View.GONE);
                }

                break;
        }

        // Converts the card balance from XOF to EUR in the background. The result fills textDevise
        // and textdev when it arrives.
        abidjanNetCardBalance("EUR");
        // Fifteen zeros are prefixed to the last four digits, so "1234" becomes the 19-character
        // "0000000000000001234". The transformation method of the imported fragment class controls
        // how it is drawn.
        tv_card_number.setText("000000000000000" + last4digit);
        tv_card_number.setTransformationMethod(new CarteCaldaniaVisaFragment.MyPasswordTransformationMethod());
        tvId.setText(clientId);
        // The ticker needs its character list before setText so it can animate the digits of the
        // formatted balance.
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        tickerView.setText(Func.formatNumber(String.valueOf(balance)));
        tickerView.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.basiercirclesemibold));

    }

    /******************** ALERT VIEW FOR SET DEFAULT AND DELETE CARD ********************/

    private void alertView(String text, final String action) {

        new AlertDialog.Builder(this)
                .setTitle("Carte Demoportail")
                .setIcon(R.drawable.ic_icon_apay)
                .setMessage(text)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        switch (action) {
                            case "defaut":
                                pDialog();
                                setDefaultCard();
                                break;
                            case "supprimer":
                                pDialog();
                                deleteCard();
                                break;
                        }
                    }
                })
                .show();
    }

    /******************** SET CARD FOR PAYMENT BY DEFAULT ********************/

    public void setDefaultCard() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, setFavoriCard, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("CARTE", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Success is signalled by codeMessage equal to 1. Any other value, or a body
                    // that is not JSON, only dismisses the dialog.
                    if (jsonObject.getInt("codeMessage") == 1) {
                        // Writing "1" into this screen's own intent lets the restart triggered by
                        // getAllCardData(false) show the card as the payment card, because
                        // onCreate reads this extra.
                        getIntent().putExtra("businessfavoricard", "1");
                        CustomToast.ToastSuccess(getApplicationContext(), "Carte definie par defaut avec succès...");
                        // Both requests run concurrently. getAllCardData restarts the screen when
                        // its answer arrives, while getDefaultCard refreshes the stored
                        // default-card preferences on its own.
                        getAllCardData(false);
                        getDefaultCard();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Erreur de mise à jour ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // The card is identified to the server by its first six and last four digits,
                // together with the profile.
                map.put("profilId", profilId);
                map.put("first6digit", first6digit);
                map.put("last4digit", last4digit);
                return map;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /******************** DELETE CARD ********************/

    public void deleteCard() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, deleteUrl, response -> {

            Log.e("resp",response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The delete endpoint reports success with msgCode, not the codeMessage
                        // field that setDefaultCard reads.
                        if (jsonObject.getInt("msgCode") == 1) {

                            // goHome is true here, so getAllCardData saves the new list and then
                            // opens the dashboard.
                            getAllCardData(true);
                            getDefaultCard();
                        } else {

                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Echec de suppression", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // The parameter keys must keep their exact spelling. This request sends "profilid"
                // in lower case, unlike the other requests.
                map.put("profilid", profilId);
                map.put("id_visa", sourceid);
                return map;

            }
        };

        // A single attempt with a 70-second timeout. Zero retries keeps the delete from being sent
        // a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /******************** GET CARD BALANCE IN ANOTHER CURRENCY ********************/

    public void abidjanNetCardBalance(String devise) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, devisetUrl, response -> {

            Log.e("resp",response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only destinationAmount is read. A missing field throws JSONException, which is
                // caught, so the labels keep their previous text.
                String destinationAmount = jsonObject.getString("destinationAmount");
                textDevise.setText(destinationAmount);
                textdev.setText(devise);
            } catch (Exception e) {
                e.printStackTrace();

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // Spaces are removed from the formatted balance before sending, so a balance
                // displayed as "12 500" would be sent as "12500".
                map.put("amount", "" + Func.formatNumber(balance).replace(" ", ""));
                // The source currency is fixed to XOF, so balance is assumed to be in that
                // currency.
                map.put("fromCurrency", "XOF");
                map.put("toCurrency", devise);
                return map;

            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /******************* GET ALL REGISTERED CARD OF USER ******************/

    public void getAllCardData(final Boolean goHome) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlMultiCardFull, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // This is where the progress dialog shown before set-default, delete or rename
                // finally closes on success.
                progressDialog.dismiss();
                Log.e("GetAllCardData", "onResponse: -----------------------");

                // commit writes synchronously, so the cached list is stored before the activity
                // finishes and the next screen reads it.
                SharedPreferences prefccId = getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorccId = prefccId.edit();
                editorccId.putString("response", response);
                editorccId.commit();

                // The restart reuses this screen's intent, whose extras setDefaultCard and the rename sheet update.
                finish();
                // goHome is true only on the delete path, which opens the dashboard instead of
                // restarting the screen.
                if (goHome) {
                    progressDialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(getIntent());
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Same client headers as getDefaultCard, built from Func's user agent and version
                // name.
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("profilId", profilId);
                map.put("numero", numCel);
                return map;

            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /******************* GET DEFAULT CARD FOR PAYMENT ******************/

    public void getDefaultCard() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlFavorite,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A body of exactly two or four characters, such as "[]", means no default
                        // card, so the flag is set to 0.
                        if (response.length() == 2) {
                            SharedPreferences prefccId = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorccId = prefccId.edit();
                            editorccId.putInt("defaultCardKey", 0);
                            editorccId.apply();

                        } else if (response.length() == 4) {
                            SharedPreferences prefccId = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorccId = prefccId.edit();
                            editorccId.putInt("defaultCardKey", 0);
                            editorccId.apply();

                        } else if (response != null) {
                            SharedPreferences prefccId = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorccId = prefccId.edit();
                            editorccId.putInt("defaultCardKey", 1);
                            editorccId.apply();

                            try {
                                // Only the first element of the returned array is taken as the
                                // default card.
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                /** CREATE DEFAULT CARD SP FOR PAY**/
                                SharedPreferences prefccId1 = getSharedPreferences("DEFAULT_CARD", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorccId1 = prefccId1.edit();

                                editorccId1.putString("last4digit", jsonObject.getString("last4digit"));
                                editorccId1.putString("bankname", jsonObject.getString("bank"));
                                editorccId1.putString("nickname", jsonObject.getString("nickname"));
                                editorccId1.putString("network", jsonObject.getString("network"));
                                editorccId1.putString("cardcolor", jsonObject.getString("cardcolor"));
                                // profilId comes from this screen, not from the response. The
                                // server's bank and id_visa fields are stored under the keys
                                // bankname and sourceid.
                                editorccId1.putString("profilId", profilId);
                                editorccId1.putString("sourceid", jsonObject.getString("id_visa"));
                                editorccId1.putString("first6digit", jsonObject.getString("first6digit"));
                                editorccId1.putString("idclient", jsonObject.getString("idclient"));
                                editorccId1.putString("telgtp", jsonObject.getString("telgtp"));
                                editorccId1.putString("typeCarte", jsonObject.getString("typeCarte"));
                                editorccId1.apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            SharedPreferences prefccId = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorccId = prefccId.edit();
                            editorccId.putInt("defaultCardKey", 0);
                            editorccId.apply();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored here, so both preference files keep their
                    // previous content.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("profilId", profilId);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /******************** FUNCTION PROGRESS DIALOG ********************/

    public void pDialog() {

        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /******************** FUNCTION DECRYPT EXPIRATION DATE **************/

    public void decryptData(String encrypt, String key) {

        Call<QueryResponse> call = ApiClient.getClient().create(ApiInterface.class).decryptWithAWS(encrypt, key);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {

                if (response.code() == 200) {

                    // The body is read only on status 200. getValue0 carries the decrypted text.
                    tvValidity.setText(response.body().getValue0());
                } else {

                    CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");
                }

            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {

                Log.e("Failed Request Result", t.toString());
            }
        });

    }

    /******************** FUNCTION SEND VIRTUAL CARD INFORMATION BY SMS **************/

    public void getVirtualCardInfo(String clientId, String last4digit) {

        Call<QueryResponse> call = ApiClient.getClient().create(ApiInterface.class).sendVCInformation(clientId, last4digit);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {

                if (response.code() == 200) {

                    CustomToast.ToastInfo(getApplicationContext(), "Message envoyé");
                } else {

                    CustomToast.ToastError(getApplicationContext(), "Erreur");
                }

            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {

                Log.e("Failed Request Result", t.toString());
                CustomToast.ToastError(getApplicationContext(), "Erreur d'envoi");
            }
        });

    }

    /******************** FUNCTION DEACTIVATE VIRTUAL CARD **************/

    public void deactivateCV(String clientId, String last4digit, String numCel) {

        Call<QueryResponse> call = ApiClient.getClient().create(ApiInterface.class).deactivateCV(clientId, last4digit, numCel);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {

                if (response.code() == 200) {

                    // If the flag is false, nothing is shown and the screen stays as it is.
                    if (response.body().getCardDeactivated()) {
                        CustomToast.ToastInfo(getApplicationContext(), "La carte a été desactivé");

                        // finish followed by startActivity(getIntent()) rebuilds the screen with
                        // the same extras, which is how the new status gets displayed.
                        finish();
                        startActivity(getIntent());
                    }

                } else {

                    CustomToast.ToastError(getApplicationContext(), "Erreur");
                }

            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {

                Log.e("Failed Request Result", t.toString());
                CustomToast.ToastError(getApplicationContext(), "Erreur d'envoi");
            }
        });

    }

    /******************** FUNCTION REACTIVATE VIRTUAL CARD **************/

    public void reactivateCV(String clientId, String last4digit, String numCel) {

        Call<QueryResponse> call = ApiClient.getClient().create(ApiInterface.class).reactivateCV(clientId, last4digit, numCel);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {

                if (response.code() == 200) {

                    if (response.body().getCardReactivated()) {
                        CustomToast.ToastSuccess(getApplicationContext(), "La carte a été réactivé");

                        finish();
                        startActivity(getIntent());
                    }

                } else {

                    CustomToast.ToastError(getApplicationContext(), "Erreur");
                }

            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {

                Log.e("Failed Request Result", t.toString());
                CustomToast.ToastError(getApplicationContext(), "Erreur d'envoi");
            }
        });

    }

    /******************** FUNCTION TO SHOW STATUS OF VIRTUAL CARD **************/

    public void infoCV(String clientId) {


        Call<PanInfoResponse> call = ApiClient.getClient().create(ApiInterface.class).displayCVInfo(clientId);
        call.enqueue(new Callback<PanInfoResponse>() {
            @Override
            public void onResponse(Call<PanInfoResponse> call, retrofit2.Response<PanInfoResponse> response) {

                if (response.code() == 200) {

                    // StatusGTP is shared with the block button's click handler, which reads it at
                    // click time to choose between blocking and unblocking.
                    StatusGTP = response.body().getCardStatus();

                    // Expired, inactive and replaced cards have their default, top-up, display and
                    // SMS actions disabled and greyed out, and a status message is shown. ST is
                    // not in this group, so those actions stay enabled.
                    if (StatusGTP.equals("EX") || StatusGTP.equals("IA") || StatusGTP.equals("RP")) {

                        favoriCardIcon.setImageResource(R.drawable.ic_icon_card_favoris_gray);
                        textDefaultCard.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGrisMoyen));
                        textDefaultCardS.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGrisMoyen));
                        textConfirm.setVisibility(View.VISIBLE);
                        addMoney.setEnabled(false);
                        iconrecharger.setImageResource(R.drawable.icon_add_gris);
                        textrecharger.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGrisMoyen));
                        btndisplaypan.setEnabled(false);
                        textdisplaypan.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGrisMoyen));
                        icondisplaypan.setImageResource(R.drawable.icon_afficher_gris);
                        userData.setEnabled(false);
                        textuserdata.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGrisMoyen));
                        iconuserdata.setImageResource(R.drawable.icon_sms_gris);
                    }

                    // Sets the status message and the block button text for each handled status.
                    // For EX, RP and ST the block button is hidden, since the card cannot be
                    // toggled in those states.
                    switch (StatusGTP) {

                        case "EX":

                            textConfirm.setText("Carte expirée, veuillez la remplacer");
                            textConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
                            btnSec.setVisibility(View.GONE);

                            break;
                        case "IA":

                            textConfirm.setText("Carte inactive");
                            textConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
                            textsec.setText("Débloquer la carte");
                            iconsec.setImageResource(R.drawable.ic_bloquer);
                            subtextsec.setText("Activer la carte");

                            break;
                        case "RP":

                            textConfirm.setText("Carte remplacée, veuillez la supprimer");
                            textConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
                            btnSec.setVisibility(View.GONE);

                            break;
                        // Only the message and the hidden block button change here. textConfirm is
                        // not made visible in this case by this method.
                        case "ST":

                            textConfirm.setText("Carte volée, veuillez la cobtacter le SAV");
                            textConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
                            btnSec.setVisibility(View.GONE);

                            break;
                        case "AC":

                            textsec.setText("Bloquer la carte");
                            iconsec.setImageResource(R.drawable.icon_lock);
                            subtextsec.setText("Rendre la carte inactive");

                            break;
                    }

                } else {

                    CustomToast.ToastError(getApplicationContext(), "Erreur");
                }

            }

            @Override
            public void onFailure(Call<PanInfoResponse> call, Throwable t) {

                Log.e("Failed Request Result", t.toString());
                CustomToast.ToastError(getApplicationContext(), "Erreur d'envoi");
            }
        });

    }


    /**
     * Called by the rename sheet. Status 1 reloads the card list with goHome false, which restarts
     * this screen; other values do nothing.
     */
    @Override
    public void onFragmentInteraction(int status) {

        if (status == 1) {

            getAllCardData(false);
            CustomToast.ToastSuccess(getApplicationContext(), "Modification effectué...");
        }
    }

    /**
     * super finishes this activity, then the dashboard is started so back navigation always ends
     * on it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DashboardHomeActivity.class));
    }

    /**
     * A result with request code 1, RESULT_OK and a RESULT extra of "1" opens the virtual-card
     * bottom sheet with this card's client, profile, digits, encrypted expiry, key and type. A
     * RESULT of "0" does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String value = data.getStringExtra("RESULT");
                switch (value) {
                    case "0":
                        break;
                    case "1":
                        BottomSheetVirtualCardFragment bottomSheetFragment = new BottomSheetVirtualCardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("clientId", clientId);
                        bundle.putString("profilId", profilId);
                        bundle.putString("last4digit", last4digit);
                        bundle.putString("expire", exp);
                        bundle.putString("token", tkey);
                        bundle.putString("type", typeCarte);
                        bottomSheetFragment.setArguments(bundle);
                        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                        break;
                }
            }
        }
    }

    /******************* ALERT VIEW **************************/

    public void showInfoPop(Activity activity, String message, String textBtnOk, final String action) {

        // The themed builder renders a bold title through Html.fromHtml. "Annuler" only dismisses
        // the dialog, without sending a request.
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlayAlertDialog)
                .setTitle(Html.fromHtml("<b>Information </b>"))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textBtnOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (action) {
                            case "defaut":
                                pDialog();
                                setDefaultCard();
                                break;
                            case "supprimer":
                                pDialog();
                                deleteCard();
                                break;
                        }
                    }
                }).setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        builder.show();
    }
}
