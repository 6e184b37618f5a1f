/*
 * Displays one stored payment card and offers actions on it. The card arrives in the arguments
 * bundle, is read in onCreate, and then drives the views set up in onCreateView. On view creation
 * the balance is shown in a ticker, and a POST asks a currency service to convert it into the
 * saved default currency. Status fields decide which actions are greyed out and which warning
 * shows; a zero status sends the user to re-verify the card. Delete and set-as-favorite each pass
 * a confirmation dialog, then POST through the shared app request queue and reopen a card screen
 * on success.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.BottomFragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Ewallet.MesCartesActivity;
import caldania.com.apaymbusiness.Activity.Ewallet.Model.Cartes;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardAbidjanNetActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class VCFragment extends ListFragment {


    /**
     * Delete endpoint. It answers with JSON whose success flag is read from the key msgCode.
     */
    private static final String deleteUrl = "https://api.wallet.example/test/walletService/Controllers/tbl_client.ctrl.php?task=deleteCompteCarte";
    /**
     * Favorite endpoint. It answers with JSON whose success flag is read from the key codeMessage,
     * not msgCode.
     */
    private static final String setFavoriCard = "https://api.wallet.example/walletService/Controllers/tbl_client.ctrl.php?task=setFavoriteCard";
    /**
     * 70000 ms gives each request one 70-second window. The delete and conversion requests pair it
     * with zero retries.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    ImageView favoriCardIcon,assoCardImg,nommeCardImg;
    protected TextView textDefaultCard,assoCardText,nommeCardText,textConfirm,textDevise,textdev;
    protected ProgressBar dProgress;
    protected TextView textDefaultCardS,nommeCardTextS,assoCardTextS;

    private static final String devisetUrl = "https://api.wallet.example/visa/visafx.php";
    private static final String currencyURL = "https://cards.wallet.example/jp/currencies.json";
    TextView balance;
    TickerView tbanlance;
    LinearLayout btnDelete,secure,addLink,setDefautCard;

    /**
     * The card shown by this fragment, filled from arguments in onCreate. Every view setup and
     * request body reads it, so it must be non-null before onCreateView runs.
     */
    Cartes cartes;

    /**
     * Use this factory instead of the constructor. The system rebuilds fragments from their saved
     * arguments bundle, so the card survives recreation only because it is stored there.
     */
    public static VCFragment newInstance(Cartes cartes) {
        VCFragment fragment = new VCFragment();
        Bundle args = new Bundle();
        args.putParcelable("cartes",cartes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was created without newInstance, which would
        // throw here.
        cartes = getArguments().getParcelable("cartes");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_v_c, container, false);

        tbanlance = view.findViewById(R.id.tickerView);

        favoriCardIcon = view.findViewById(R.id.favoriCardIcon);
        textDefaultCard = view.findViewById(R.id.textDefaultCard);
        textDefaultCardS = view.findViewById(R.id.textDefaultCardS);
        assoCardImg = view.findViewById(R.id.assoCard);
        assoCardText = view.findViewById(R.id.assoCardText);
        assoCardTextS = view.findViewById(R.id.assoCardTextS);
        nommeCardImg = view.findViewById(R.id.nommeCard);
        nommeCardText = view.findViewById(R.id.nommeCardText);
        nommeCardTextS = view.findViewById(R.id.nommeCardTextS);
        btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the positive button. Cancel passes a null listener,
                // which just closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("Etes-vous sûre de vouloir supprimer cette carte ?");
                alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCard();
                    }
                });
                alertDialog.setNegativeButton(getString(android.R.string.cancel), null);
                alertDialog.create().show();
            }
        });
        addLink = view.findViewById(R.id.addLink);

        setDefautCard = view.findViewById(R.id.setDefautCard);
        textConfirm = view.findViewById(R.id.textConfirm);
        textDevise = view.findViewById(R.id.textDevise);
        textdev = view.findViewById(R.id.textdevise);



        // The ticker animates only through characters in its list. Giving it the number list lets
        // balance changes roll digit by digit.
        tbanlance.setCharacterLists(TickerUtils.provideNumberList());
        tbanlance.setText(Func.formatNumber(cartes.getBalance()));

        // The default currency is read once per view creation. With nothing saved the conversion
        // falls back to EUR, so a new conversion request goes out each time the view is rebuilt.
        SharedPreferences preferences= getActivity().getSharedPreferences("DEFAULT_CURRENCY", Context.MODE_PRIVATE);
        String currency = preferences.getString("defaultCurrency",null);

        if(currency==null){
            abidjanNetCardBalance("EUR");
        }else{
            abidjanNetCardBalance(currency);
        }

        secure = view.findViewById(R.id.btnSecure);
        secure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        addLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // An empty favoricard skips this block, leaving the icon as the layout defines it. Any
        // other value must parse as an integer or parseInt throws.
        if(!cartes.getFavoricard().equals("")){
            if(Integer.parseInt(cartes.getFavoricard())==1){
                favoriCardIcon.setImageResource(R.drawable.ic_icon_favori_selected_new);
                textDefaultCard.setText("Carte favori");
                textDefaultCardS.setText("Cette carte sera utiliée par défaut");
                // Disabling the row stops a card that is already the favorite from being set
                // again.
                setDefautCard.setEnabled(false);
            }else{
                favoriCardIcon.setImageResource(R.drawable.ic_icon_card_favoris);
            }
        }

        // Only EX, IA and RP grey out the link, rename and favorite rows and reveal textConfirm.
        // ST appears only in the message branch below, so for ST the text changes but visibility
        // stays as the layout sets it.
        if(cartes.getStatusgtp().equals("EX") || cartes.getStatusgtp().equals("IA") || cartes.getStatusgtp().equals("RP")){
            assoCardImg.setImageResource(R.drawable.ic_icon_link_card_new_gray);
            assoCardText.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            assoCardTextS.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            nommeCardImg.setImageResource(R.drawable.ic_icon_rename_card_new_gray);
            nommeCardText.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            nommeCardTextS.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            // This runs after the favorite block, so a greyed card shows the grey favorite icon
            // even when it is the favorite.
            favoriCardIcon.setImageResource(R.drawable.ic_icon_card_favoris_gray);
            textDefaultCard.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            textDefaultCardS.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            textConfirm.setVisibility(View.VISIBLE);
        }

        if(cartes.getStatusgtp().equals("EX")){
            textConfirm.setText("Carte expirée, veuillez la remplacer");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        }else if(cartes.getStatusgtp().equals("IA")){
            textConfirm.setText("Carte inactive, veuillez la recharger");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        }else if(cartes.getStatusgtp().equals("RP")){
            textConfirm.setText("Carte remplacée, veuillez la supprimer");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        }else if(cartes.getStatusgtp().equals("ST")){
            textConfirm.setText("Carte volée, veuillez la cobtacter le SAV");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        }

        // This check comes after the status messages, so a status of 0 overwrites their text and
        // red colour with the update prompt in black, and makes it clickable. getStatus() must
        // hold an integer string.
        if(Integer.parseInt(cartes.getStatus())==0){
            textConfirm.setVisibility(View.VISIBLE);
            textConfirm.setText("Mettre carte à jour pour paiement Visa");
            textConfirm.setTextColor(getResources().getColor(R.color.colorBlack));
            textConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The verification screen gets the identifiers it needs to re-check this card:
                    // last and first digits, customer, profile and parent card ids.
                    Intent intent = new Intent(getActivity(), VerifCardAbidjanNetActivity.class);
                    intent.putExtra("last4digit",cartes.getLast4digit());
                    intent.putExtra("customerID",cartes.getIdclient());
                    intent.putExtra("profilId",cartes.getProfilid());
                    intent.putExtra("parentCard",cartes.getParentcardid());
                    intent.putExtra("first6digit",cartes.getFirst6digit());
                    startActivity(intent);
                }
            });
        }

        setDefautCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setDialog();
            }
        });

        return view;
    }

    /**
     * POSTs the card's profile id and source id. On msgCode 1 it opens the card list screen; any
     * other code shows a failure toast. Zero retries means a slow delete is never sent a second
     * time.
     */
    void deleteCard(){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                deleteUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("resp", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int codeMessage = jsonObject.getInt("msgCode");
                    if (codeMessage == 1) {
                        Intent intent = new Intent(getActivity(), MesCartesActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Echec de suppression", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The response can arrive after the fragment has left its activity. The guard
                // skips the toast then, since it needs a context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Echec de suppression", Toast.LENGTH_LONG).show();
                }
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilid", cartes.getProfilid());
                params.put("id_visa", cartes.getSourceid());
                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * setCancelable(false) means back presses and outside taps do not close the dialog, so it ends
     * only through OK, which sends the favorite request, or Cancel.
     */
    void setDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.default_card_title));
        builder.setMessage(getString(R.string.default_card_description));
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setDefaultCard();
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Marks this card as the favorite, identified by profile id plus first six and last four
     * digits. No retry policy is set, so Volley's default timeout and retry count apply.
     */
    void setDefaultCard(){

        StringRequest request = new StringRequest(Request.Method.POST, setFavoriCard, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("", "onResponse: "+response);
                // Returning early when detached keeps the later finish, startActivity and Toast
                // calls from running without an activity.
                if (getActivity() == null) {
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    int codeMessage = jsonObject.getInt("codeMessage");

                    if (codeMessage == 1) {

                        // Restart the hosting activity to refresh the card list
                        getActivity().finish();
                        // finish() only schedules the close, so the fragment is still attached
                        // here. Relaunching with the same intent rebuilds the screen with its
                        // original extras.
                        startActivity(getActivity().getIntent());
                    } else {
                        Toast.makeText(getActivity(), "Erreur de mise à jour ", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Erreur de mise à jour ", Toast.LENGTH_LONG).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", cartes.getProfilid());
                params.put("first6digit", cartes.getFirst6digit());
                params.put("last4digit", cartes.getLast4digit());
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }


    // Converts the card balance from XOF into the given currency
    public void abidjanNetCardBalance(final String toCurrency){

        // The request body names source and target currencies; the response must carry
        // destinationAmount.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                devisetUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("resp", response);

                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // The converted amount is shown exactly as the service returns it. The
                    // currency label is set only after a successful parse, so on any failure both
                    // text views keep their earlier content.
                    String valeur = jsonObject.getString("destinationAmount");
                    textDevise.setText(valeur);
                    textdev.setText(toCurrency);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // Spaces are removed from the formatted balance before sending. If formatNumber
                // groups digits with spaces, a balance shown as "12 500" is sent as "12500".
                params.put("amount",Func.formatNumber(cartes.getBalance()).replace(" ",""));
                params.put("fromCurrency", "XOF");
                params.put("toCurrency", toCurrency);

                return params;
            }

        };
        // As with delete: one 70-second attempt and no resend, so a slow conversion never produces
        // duplicate calls.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);

    }
}
