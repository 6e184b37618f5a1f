/*
 * Shows the details of one card passed in as a Cartes object: its balance in an animated ticker,
 * its favorite state, warnings drawn from its status codes and the actions it offers. The card is
 * read from the fragment arguments in onCreate, so newInstance must be used to create it, and
 * every listener and request reads that same field afterwards. Delete and set-default each open a
 * non-cancelable confirmation dialog, then send a form POST through the shared AppController
 * request queue. On success, a delete opens MesCartesActivity, while a set-default restarts the
 * hosting activity so the screen reloads.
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

public class ThirdFragment extends ListFragment {

    TextView balance;
    TickerView tbanlance;
    LinearLayout btnDelete,secure, addLink, setDefautCard;
    ImageView assoCardImg, nommeCardImg, favoriCardIcon;
    /**
     * Set once in onCreate; read by onCreateView and, later, by the request parameter builders and
     * the intent extras.
     */
    Cartes cartes;

    /**
     * Used only by deleteCard's retry policy; setDefaultCard keeps Volley's default timeout.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    private static final String deleteUrl = "https://cards.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=deleteCompteCarte";
    private static final String devisetUrl = "https://cards.example/visa/visafx.php";
    private static final String setFavoriCard = "https://cards.example/caldaniaService/Controllers/tbl_client.ctrl.php?task=setFavoriteCard";
    protected AlertDialog dialog;
    protected TextView nommeCardText, nommeCardTextS, assoCardTextS, assoCardText, textDefaultCard, textDefaultCardS, textdev, textDevise, textConfirm;
    protected ProgressBar dProgress;

    /**
     * Stores the card under the key "cartes", which is the same key onCreate reads; because it
     * travels in the arguments Bundle, the card is restored when the system recreates the
     * fragment.
     */
    public static ThirdFragment newInstance(Cartes cartes) {
        ThirdFragment third = new ThirdFragment();
        Bundle args = new Bundle();
        args.putParcelable("cartes", cartes);
        third.setArguments(args);
        return third;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs construction through newInstance: without arguments, getArguments() returns null
        // and this line throws.
        cartes = getArguments().getParcelable("cartes");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third, container, false);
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
        addLink = view.findViewById(R.id.addLink);
        setDefautCard = view.findViewById(R.id.setDefautCard);
        textConfirm = view.findViewById(R.id.textConfirm);

        // The ticker needs a character list before setText, so that it can animate digit by digit
        // to the formatted balance.
        tbanlance.setCharacterLists(TickerUtils.provideNumberList());
        tbanlance.setText(Func.formatNumber(cartes.getBalance()));

        SharedPreferences prefCurrency = getActivity().getSharedPreferences("DEFAULT_CURRENCY", Context.MODE_PRIVATE);
        String defaultCurrency = prefCurrency.getString("defaultCurrency", null);

        secure = view.findViewById(R.id.btnSecure);
        secure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sécuriser ma carte
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // supprimer la carte
                setDeleteDialog();
            }
        });

        addLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Associer un compte à la carte
            }
        });

        // favoricard is a string flag. An empty value leaves the layout's default icon in place,
        // and any other non-numeric value makes parseInt throw. "1" marks the favorite card and
        // disables setDefautCard, so setDialog cannot be opened again for a card that is already
        // the default.
        if (!cartes.getFavoricard().equals("")) {
            if (Integer.parseInt(cartes.getFavoricard()) == 1) {
                favoriCardIcon.setImageResource(R.drawable.ic_icon_favori_selected_new);
                textDefaultCard.setText("Carte favori");
                textDefaultCardS.setText("Cette carte sera utiliée par défaut");
                setDefautCard.setEnabled(false);
            } else {
                favoriCardIcon.setImageResource(R.drawable.ic_icon_card_favoris);
            }
        }

        // For statuses EX, IA and RP, the link, rename and favorite rows are greyed and
        // textConfirm is shown. Only colors and icons change here; the click listeners attached
        // elsewhere in this method are set whatever the status.
        if (cartes.getStatusgtp().equals("EX") || cartes.getStatusgtp().equals("IA") || cartes.getStatusgtp().equals("RP")) {
            assoCardImg.setImageResource(R.drawable.ic_icon_link_card_new_gray);
            assoCardText.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            assoCardTextS.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            nommeCardImg.setImageResource(R.drawable.ic_icon_rename_card_new_gray);
            nommeCardText.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            nommeCardTextS.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            favoriCardIcon.setImageResource(R.drawable.ic_icon_card_favoris_gray);
            textDefaultCard.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            textDefaultCardS.setTextColor(getResources().getColor(R.color.colorGrisMoyen));
            textConfirm.setVisibility(View.VISIBLE);
        }

        // Picks the warning text for each status code. ST is not in the greying condition above,
        // so its message shows only if textConfirm is already visible from the layout or the
        // status check below makes it visible.
        if (cartes.getStatusgtp().equals("EX")) {
            textConfirm.setText("Carte expirée, veuillez la remplacer");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        } else if (cartes.getStatusgtp().equals("IA")) {
            textConfirm.setText("Carte inactive, veuillez la recharger");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        } else if (cartes.getStatusgtp().equals("RP")) {
            textConfirm.setText("Carte remplacée, veuillez la supprimer");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        } else if (cartes.getStatusgtp().equals("ST")) {
            textConfirm.setText("Carte volée, veuillez la cobtacter le SAV");
            textConfirm.setTextColor(getResources().getColor(R.color.colorRed2));
        }

        // Runs after the status messages, so a card with status "0" always ends with this black
        // update prompt. For example, statusgtp "EX" with status "0" shows "Mettre carte à jour…"
        // in black instead of the red expiry text. A non-numeric status makes parseInt throw.
        if (Integer.parseInt(cartes.getStatus()) == 0) {
            textConfirm.setVisibility(View.VISIBLE);
            textConfirm.setText("Mettre carte à jour pour paiement Visa");
            textConfirm.setTextColor(getResources().getColor(R.color.colorBlack));
            // The click opens the card verification screen with the identifiers it needs: the
            // first six and last four digits, the client id, the profile id and the parent card
            // id.
            textConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), VerifCardAbidjanNetActivity.class);
                    i.putExtra("last4digit", cartes.getLast4digit());
                    i.putExtra("customerID", cartes.getIdclient());
                    i.putExtra("profilId", cartes.getProfilid());
                    i.putExtra("parentCard", cartes.getParentcardid());
                    i.putExtra("first6digit", cartes.getFirst6digit());
                    startActivity(i);
                }
            });
        }

        setDefautCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set Defaut card
                setDialog();
            }
        });

        return view;
    }


    /**
     * Posts profilid and the card's sourceid as id_visa to deleteUrl. A JSON reply with msgCode 1
     * opens the card list activity. Any other code shows a failure toast, and a reply that cannot
     * be parsed is only printed to the log, with no message for the user.
     */
    void deleteCard() {
        StringRequest req = new StringRequest(Request.Method.POST, deleteUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String resp) {
                        Log.e("resp", resp);
                        try {
                            JSONObject obj = new JSONObject(resp);
                            if (obj.getInt("msgCode") == 1) {
                                Intent i = new Intent(getActivity(), MesCartesActivity.class);
                                startActivity(i);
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
                // The error callback can arrive after the fragment has been detached, so the toast
                // is shown only while an activity is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Echec de suppression", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilid", cartes.getProfilid());
                params.put("id_visa", cartes.getSourceid());
                return params;
            }

        };

        // Waits up to 70 seconds and retries zero times, so a delete that times out is reported as
        // a failure rather than sent again.
        req.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asks the user to confirm before changing the default card. setCancelable(false) means only
     * the OK or Cancel buttons close it, and only OK calls setDefaultCard.
     */
    void setDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.default_card_title));
        alertDialog.setMessage(getString(R.string.default_card_description));
        alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setDefaultCard();
            }
        });
        alertDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Posts profilId, first6digit and last4digit to setFavoriCard. This endpoint reports success
     * as codeMessage equal to 1, a different key from the msgCode that deleteCard checks.
     */
    void setDefaultCard() {

        StringRequest req = new StringRequest(Request.Method.POST, setFavoriCard,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String resp) {
                        Log.d("", "onResponse: " + resp);
                        // The response may arrive after the user has left the screen, and the
                        // finish, startActivity and toast calls below all depend on an attached
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            JSONObject obj = new JSONObject(resp);
                            if (obj.getInt("codeMessage") == 1) {
                                // Finishes the host activity and starts it again with its own
                                // intent. The card list is then reloaded from scratch, so the new
                                // favorite shows up with its icon and with setDefautCard disabled.
                                getActivity().finish();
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
                Map<String, String> params = new HashMap<>();
                params.put("profilId", cartes.getProfilid());
                params.put("first6digit", cartes.getFirst6digit());
                params.put("last4digit", cartes.getLast4digit());
                return params;
            }
        };
        // No retry policy is set here, so Volley's default timeout and retry count apply to this
        // request.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Confirms a delete before any request is sent: only the "Oui" button calls deleteCard, and
     * Cancel just dismisses. setCancelable(false) stops a back press or an outside tap from
     * closing the dialog without a choice.
     */
    void setDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Carte Exemple");
        alertDialog.setMessage("Etes-vous sûre de vouloir supprimer cette carte ?");
        alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteCard();
            }
        });
        alertDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }
}
