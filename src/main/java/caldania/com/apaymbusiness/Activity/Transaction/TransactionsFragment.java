/*
 * Fetches the signed-in profile's active cards from the server, lists them, and opens
 * TransactionHistoryActivity for a tapped card. onCreateView reads profilId from the "USERINFO"
 * preferences and then calls getCardData. That method posts profilId and, on a JSON array
 * response, builds MesCarte items, the adapter and the tap handler. The fields profilId and
 * cartesList link the steps: getParams sends profilId, and the tap handler reads cartesList by row
 * position. On a network error the loading view is hidden and a toast is shown.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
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

public class TransactionsFragment extends Fragment {

    private static final String TAG = "Restut";
    LinearLayout loadGone, boxWallet;
    private String url = "https://api.example/test/appService/Controllers/tbl_client.ctrl.php?task=" +
            "findCustomerWithId";
    private int test = 2;
    private static final int REQUEST_CAMERA = 1;
    private ImageView scanQrCode;
    private static final String urlQrCashIn = "https://cards.example/visad/mVisaCashIn.php";
    private String text;
    private String annee, mois2, mois1, mois0, numCel;
    private int customerID;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private static String urlVerifAmount = "https://api.example/test/appService/Controllers/tbl_client.ctrl.php?task=getAmountCardVerif";
    private static String urlAmountCard = "https://api.example/test/appService/Controllers/tbl_client.ctrl.php?task=setAmountCardVerif";
    /**
     * getCardData posts to this endpoint to fetch the list of active cards.
     */
    private static String urlListCardActive = "https://api.example/test/appService/Controllers/tbl_client.ctrl.php?task=getListOfCardActive";
    /**
     * Rebuilt on every successful response, and given as the same instance to both the adapter and
     * the tap handler, so a row's position is also its index in this list.
     */
    private List<MesCarte> cartesList;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    String profilId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View vue = inflater.inflate(R.layout.fragment_transactions, container, false);

        recyclerView = (RecyclerView) vue.findViewById(R.id.recyclerView);
        SharedPreferences preferences = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        // This is null when nothing is stored under "profilId". It must be set before getCardData,
        // because getParams puts it in the request body.
        profilId = preferences.getString("profilId", null);

        // Only queues the request, so the view is returned at once with an empty list that is
        // filled when the response arrives.
        getCardData();

        return vue;
    }

    /**
     * Posts profilId to urlListCardActive and handles both outcomes through the Volley listeners.
     * A successful response fills the RecyclerView, and an error hides the loader and shows a
     * toast.
     */
    private void getCardData() {

        StringRequest mListStringrequest = new StringRequest(Request.Method.POST, urlListCardActive,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The check lets the response be handled even when no loading layout is
                        // bound to loadGone.
                        if (loadGone != null) {
                            loadGone.setVisibility(View.GONE);
                        }
                        Log.d(TAG, "onResponse: " + response);
                        // A new list is made for each response, so a later response replaces the
                        // earlier cards instead of adding to them.
                        cartesList = new ArrayList<>();
                        try {

                            // The body must be a JSON array at the top level; anything else, such
                            // as an object, throws JSONException here and goes to the catch block.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);

                                MesCarte item = new MesCarte();

                                // All fourteen keys are required, because getString throws when a
                                // key is missing, and one bad object stops the parse of the whole
                                // response.
                                String bankname = json.getString("bank");
                                String first6digit = json.getString("first6digit");
                                String last4digit = json.getString("last4digit");
                                String status = json.getString("status");
                                String network = json.getString("network");
                                String nickname = json.getString("nickname");
                                String nbre_essai = json.getString("nbre_essai");
                                String cardcolor = json.getString("cardcolor");
                                String carddateexpire = json.getString("carddateexpire");
                                String favoricard = json.getString("favoricard");
                                String profilid = json.getString("profilid");
                                String montantpreleve = json.getString("montantpreleve");
                                String id_visa = json.getString("id_visa");
                                String Idclient = json.getString("Idclient");

                                item.setBank(bankname);
                                item.setFirst6digit(first6digit);
                                item.setLast4digit(last4digit);
                                item.setCardcolor(cardcolor);
                                item.setStatus(status);
                                item.setNetwork(network);
                                item.setCarddateexpire(carddateexpire);
                                item.setNbre_essai(nbre_essai);
                                item.setFavoricard(favoricard);
                                item.setNickname(nickname);
                                item.setProfilid(profilid);
                                item.setMontantpreleve(montantpreleve);
                                // The server's id_visa is stored as sourceid and later sent as the
                                // "sourceid" extra.
                                item.setSourceid(id_visa);
                                item.setIdclient(Idclient);


                                cartesList.add(item);
                            }

                            // Set up the list and its click handler once, after all cards are parsed
                            recyclerView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            mAdapter = new MesCarteActiveAdapter(getActivity(), cartesList);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                            // Maps a tap to a card through cartesList.get(position), which is
                            // correct only because the adapter shows that same list in the same
                            // order.
                            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(),
                                            TransactionHistoryActivity.class);

                                    // Passes nine card fields as string extras. Some keys differ
                                    // from the JSON names: nickname is sent as "alias", bank as
                                    // "bankname" and Idclient as "clientId".
                                    intent.putExtra("last4digit", cartesList.get(position).getLast4digit());
                                    intent.putExtra("bankname", cartesList.get(position).getBank());
                                    intent.putExtra("alias", cartesList.get(position).getNickname());
                                    intent.putExtra("network", cartesList.get(position).getNetwork());
                                    intent.putExtra("cardcolor", cartesList.get(position).getCardcolor());
                                    intent.putExtra("profilId", cartesList.get(position).getProfilid());
                                    intent.putExtra("sourceid", cartesList.get(position).getSourceid());
                                    intent.putExtra("first6digit", cartesList.get(position).getFirst6digit());
                                    intent.putExtra("clientId", cartesList.get(position).getIdclient());
                                    startActivity(intent);

                                }

                                @Override
                                public void onLongItemClick(View view, final int position) {

                                }
                            }));

                        } catch (JSONException e) {
                            // The list is set up only after the loop, so on a parse failure no
                            // rows are shown, not even cards parsed before the error, while the
                            // loader stays hidden.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
                if (loadGone != null) {
                    loadGone.setVisibility(View.GONE);
                }
                // getActivity() is null if the fragment was detached before the error arrived, and
                // the toast needs a Context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Impossible de charger vos cartes. Veuillez réessayer.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("profilId", profilId);

                return param;
            }
        };
        // The request goes through AppController's shared queue, and the listeners above run
        // later, when the server answers or the request fails.
        AppController.getInstance().addToRequestQueue(mListStringrequest);

    }


}
