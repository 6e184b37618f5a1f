/*
 * Shows the user's saved cards in two lists built from a JSON array cached in shared preferences;
 * nothing is fetched here. onCreateView reads user fields from "USERINFO" and the cached card text
 * from "CARD_DATA". It then attaches tap handlers to both lists and calls getCardDataFromLocal,
 * which parses the array into cartesList and othercarteListe and binds each list to its
 * RecyclerView. A tap reads the card at the tapped position from the list that backs that view and
 * passes its fields as extras to SingleCardPageActivity. The add-card link opens
 * AddCardVisaActivity, and an empty-state box appears when neither list holds a card.
 */
package caldania.com.apaymbusiness.Activity.Pager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Adapter.MesCarteActiveAdapter;
import caldania.com.apaymbusiness.Adapter.MesCartesAbjAdapter;
import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Tools.RecyclerItemClickListener;

public class CartePageFragment extends Fragment {

    /**
     * recyclerViewPhysique lists active cards whose isAbidjanetcard flag is 1, and
     * othercardRecyclerView lists active cards whose flag is 0.
     */
    RecyclerView recyclerView, recyclerViewPhysique, othercardRecyclerView;
    /**
     * Both lists share these two fields, and getCardDataFromLocal replaces them for every card it
     * adds, so after loading they hold whichever list was built last.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Both lists are rebuilt from scratch on each load; the tap handlers index into them by
     * adapter position, so each must stay the same list object its adapter was given.
     */
    List<MesCarte> cartesList, othercarteListe;
    LinearLayout boxNoCard;
    TextView addCard;
    String clientNom, clientPrenom, numCel;
    /**
     * Incremented once for each active card with flag 1 that getCardDataFromLocal adds to
     * cartesList.
     */
    int lengthAbjCard = 0;
    protected ProgressDialog progressDialog;
    protected final String apaymPackage = "caldania.com.carteabidjan";
    String profilId;
    /**
     * Raw JSON array text from the "CARD_DATA" preferences; it is null when no response has been
     * stored.
     */
    String  cardResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carte_page, container, false);
        // Any key missing from "USERINFO" yields null rather than throwing, so these fields may be
        // null.
        SharedPreferences preferences = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String clientAvatar1 = preferences.getString("clientAvatar", null);
        numCel = preferences.getString("clientNumcel", null);
        clientNom = preferences.getString("clientNom", null);
        clientPrenom = preferences.getString("clientPrenom", null);
        String clientVip = preferences.getString("clientVip", null);
        profilId = preferences.getString("profilId", null);


        recyclerViewPhysique = (RecyclerView) view.findViewById(R.id.recyclerViewPhysique);
        othercardRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewOther);
        boxNoCard = (LinearLayout) view.findViewById(R.id.boxNoCard);
        addCard = (TextView) view.findViewById(R.id.addCard);
        // The box starts hidden; getCardDataFromLocal decides its final visibility.
        boxNoCard.setVisibility(View.GONE);
        SharedPreferences preferencestwo = getActivity().getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
        cardResponse = preferencestwo.getString("response", null);
        // The card response holds card digits and token keys, so only its size is logged
        Log.e(VolleyLog.TAG, "onCreateView: ------cardResponse--------" + (cardResponse != null ? cardResponse.length() : 0));

        // The position comes from recyclerViewPhysique's adapter, which is built on cartesList, so
        // it indexes that list directly.
        recyclerViewPhysique.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerViewPhysique, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), SingleCardPageActivity.class);
                intent.putExtra("last4digit", cartesList.get(position).getLast4digit());
                intent.putExtra("bankname", cartesList.get(position).getBank());

                intent.putExtra("nickname", cartesList.get(position).getNickname());
                // Both "nickname" and "alias" carry the card nickname, so the receiving screen can
                // read either key.
                intent.putExtra("alias", cartesList.get(position).getNickname());

                intent.putExtra("network", cartesList.get(position).getNetwork());
                intent.putExtra("cardcolor", cartesList.get(position).getCardcolor());
                // This is the card's own profilid from the JSON, not the profilId read from
                // preferences above.
                intent.putExtra("profilId", cartesList.get(position).getProfilid());
                // sourceid carries the card's id_visa value, as stored by getCardDataFromLocal.
                intent.putExtra("sourceid", cartesList.get(position).getSourceid());
                intent.putExtra("first6digit", cartesList.get(position).getFirst6digit());
                intent.putExtra("clientId", cartesList.get(position).getIdclient());
                // Balance is the String form of a double, for example "2500.0"; cards with flag 0
                // always carry "0.0".
                intent.putExtra("balance", cartesList.get(position).getBalance());
                intent.putExtra("status", cartesList.get(position).getStatus());
                intent.putExtra("typeCarte", cartesList.get(position).getTypecarte());

                intent.putExtra("favoricard", cartesList.get(position).getFavoricard());
                intent.putExtra("businessfavoricard", cartesList.get(position).getBusinessfavoricard());
                // expireDate and key forward the encryptExp and encryptKey strings exactly as they
                // came from the cached JSON.
                intent.putExtra("expireDate", cartesList.get(position).getTokenExp());
                intent.putExtra("key", cartesList.get(position).getTokenKey());
                startActivity(intent);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // Sends the same extras as the first handler, but reads from othercarteListe because that
        // list backs this view's adapter.
        othercardRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), othercardRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), SingleCardPageActivity.class);
                intent.putExtra("last4digit", othercarteListe.get(position).getLast4digit());
                intent.putExtra("bankname", othercarteListe.get(position).getBank());
                intent.putExtra("alias", othercarteListe.get(position).getNickname());
                intent.putExtra("nickname", othercarteListe.get(position).getNickname());

                intent.putExtra("network", othercarteListe.get(position).getNetwork());
                intent.putExtra("cardcolor", othercarteListe.get(position).getCardcolor());
                intent.putExtra("profilId", othercarteListe.get(position).getProfilid());
                intent.putExtra("sourceid", othercarteListe.get(position).getSourceid());
                intent.putExtra("first6digit", othercarteListe.get(position).getFirst6digit());
                intent.putExtra("clientId", othercarteListe.get(position).getIdclient());
                intent.putExtra("balance", othercarteListe.get(position).getBalance());
                intent.putExtra("status", othercarteListe.get(position).getStatus());
                intent.putExtra("typeCarte", othercarteListe.get(position).getTypecarte());

                intent.putExtra("favoricard", othercarteListe.get(position).getFavoricard());
                intent.putExtra("businessfavoricard", othercarteListe.get(position).getBusinessfavoricard());
                intent.putExtra("expireDate", othercarteListe.get(position).getTokenExp());
                intent.putExtra("key", othercarteListe.get(position).getTokenKey());
                startActivity(intent);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // This runs after both handlers are attached and after cardResponse is read above, because
        // parsing depends on that field.
        getCardDataFromLocal();

        // The lists are filled from cardResponse as read in onCreateView, so a card added on the
        // next screen appears here only after this view is created again.
        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), AddCardVisaActivity.class);
                startActivity(intent);


            }
        });


        return view;
    }

    /**
     * Starts the launcher activity of the given package if one is found; otherwise it opens the
     * Google Play details page for that package id. FLAG_ACTIVITY_NEW_TASK lets the intent start
     * from a context that is not an activity.
     */
    public void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Parses cardResponse into cartesList, keeping every card with flag 1 whatever its status, and
     * reads status as text. Unlike getCardDataFromLocal, it also requires "nom", "prenom" and
     * "avatar" keys. It sets no balance, type or token fields and shows the cards with
     * MesCarteActiveAdapter.
     */
    private void getCardData() {

        cartesList = new ArrayList<MesCarte>();


        try {
            JSONArray jarray = new JSONArray(cardResponse);

            if (jarray.length() > 0) {
                boxNoCard.setVisibility(View.GONE);
            } else {
                boxNoCard.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < jarray.length(); i++) {

                JSONObject object = jarray.getJSONObject(i);

                MesCarte carte = new MesCarte();

                String bank = object.getString("bank");

                String first6digit = object.getString("first6digit");
                String last4digit = object.getString("last4digit");
                String status = object.getString("status");

                String network = object.getString("network");
                String nickname = object.getString("nickname");
                String nbre_essai = object.getString("nbre_essai");
                String cardcolor = object.getString("cardcolor");
                String carddateexpire = object.getString("carddateexpire");
                String favoricard = object.getString("favoricard");
                String businessfavoricard = object.getString("businessfavoricard");
                String profilid = object.getString("profilid");
                String montantpreleve = object.getString("montantpreleve");
                String id_visa = object.getString("id_visa");
                String nom = object.getString("nom");
                String prenom = object.getString("prenom");
                String avatar = object.getString("avatar");
                String Idclient = object.getString("Idclient");
                int isAbiCard = object.getInt("isAbidjanetcard");

                if(isAbiCard==1){

                    carte.setBank(bank);
                    carte.setFirst6digit(first6digit);
                    carte.setLast4digit(last4digit);
                    carte.setCardcolor(cardcolor);
                    carte.setStatus(status);
                    carte.setNetwork(network);
                    carte.setCarddateexpire(carddateexpire);
                    carte.setNbre_essai(nbre_essai);
                    carte.setFavoricard(favoricard);
                    carte.setBusinessfavoricard(businessfavoricard);
                    carte.setNickname(nickname);
                    carte.setProfilid(profilid);
                    carte.setMontantpreleve(montantpreleve);
                    carte.setSourceid(id_visa);
                    carte.setIdclient(Idclient);
                    carte.setNom(nom);
                    carte.setPrenom(prenom);
                    carte.setAvatar(avatar);
                    cartesList.add(carte);
                }


                // The adapter is rebuilt on every pass, including passes for skipped cards, so the
                // view ends up showing the complete cartesList.
                recyclerViewPhysique.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(getContext());
                recyclerViewPhysique.setLayoutManager(mLayoutManager);
                mAdapter = new MesCarteActiveAdapter(getActivity(), cartesList);
                recyclerViewPhysique.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                recyclerViewPhysique.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerViewPhysique, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));


            }

        } catch (JSONException e) {
            // A malformed array or a missing key stops the loop; cards added before the failure
            // stay in cartesList.
            e.printStackTrace();
        }


    }

    /**
     * Splits cached cards by status and flag. A card with status 1 and flag 1 goes to cartesList
     * with its balance. A card with status 1 and flag 0 goes to othercarteListe with balance 0.0.
     * Any other status or flag value is dropped. Example: a card with status 1, flag 1 and balance
     * 2500, a card with status 1 and flag 0, and a card with status 0 and flag 1 give one card in
     * each list (balances "2500.0" and "0.0"). The third card is dropped, lengthAbjCard rises by
     * one, and the box is hidden.
     */
    public void getCardDataFromLocal() {

        cartesList = new ArrayList<MesCarte>();
        othercarteListe = new ArrayList<MesCarte>();

        try {
            // A null response is parsed as "[]", so the loop runs zero times and the box ends up
            // visible.
            JSONArray jarray = new JSONArray(cardResponse != null ? cardResponse : "[]");
            // The empty-state box first follows the raw array length, then the filtered lists once
            // the loop ends, so an array holding only inactive cards shows the box.
            if (jarray.length() > 0) {
                boxNoCard.setVisibility(View.GONE);
            } else {
                boxNoCard.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject object = jarray.getJSONObject(i);
                MesCarte carte = new MesCarte();
                String bank = object.getString("bank");
                String first6digit = object.getString("first6digit");
                String last4digit = object.getString("last4digit");

                // Status is read as an int here, unlike in getCardData; a value that cannot be
                // read as a number throws JSONException and ends the whole parse.
                int status = object.getInt("status");
                String network = object.getString("network");
                String nickname = object.getString("nickname");
                String nbre_essai = object.getString("nbre_essai");
                String cardcolor = object.getString("cardcolor");
                String carddateexpire = object.getString("carddateexpire");
                String favoricard = object.getString("favoricard");
                String businessfavoricard = object.getString("businessfavoricard");
                String profilid = object.getString("profilid");
                String montantpreleve = object.getString("montantpreleve");
                // The encrypted expiry and key are stored on the card as opaque strings and passed
                // on unchanged.
                final String typeCarte = object.getString("typeCarte");
                final String encryptExp = object.getString("encryptExp");
                final String encryptKey = object.getString("encryptKey");

                String id_visa = object.getString("id_visa");
                String Idclient = object.getString("Idclient");
                int isAbidjanCard = object.getInt("isAbidjanetcard");
                // The balance key is read only for flag-1 cards, so a card with flag 0 may lack it
                // without failing.
                double balance = 0.0;
                if (isAbidjanCard == 1) {
                    balance = object.getDouble("balance");

                }

                // Active Abidjan cards go to the first list, other active cards to the second
                if (status == 1) {

                    if (isAbidjanCard == 1) {
                        // Counts only cards that reach this list; inactive cards with flag 1 are
                        // not counted.
                        lengthAbjCard++;
                        carte.setBalance(String.valueOf(balance));
                        carte.setBank(bank);
                        carte.setFirst6digit(first6digit);
                        carte.setLast4digit(last4digit);
                        carte.setCardcolor(cardcolor);
                        carte.setStatus(String.valueOf(status));
                        carte.setNetwork(network);
                        carte.setCarddateexpire(carddateexpire);
                        carte.setNbre_essai(nbre_essai);
                        carte.setFavoricard(favoricard);
                        carte.setBusinessfavoricard(businessfavoricard);
                        carte.setNickname(nickname);
                        carte.setProfilid(profilid);
                        carte.setMontantpreleve(montantpreleve);
                        carte.setSourceid(id_visa);
                        carte.setIdclient(Idclient);
                        carte.setTypecarte(typeCarte);
                        carte.setTokenExp(encryptExp);
                        carte.setTokenKey(encryptKey);
                        cartesList.add(carte);

                        // A new layout manager and adapter are set for each added card, all on the
                        // same cartesList, so the last one shows every card added so far.
                        recyclerViewPhysique.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerViewPhysique.setLayoutManager(mLayoutManager);
                        mAdapter = new MesCartesAbjAdapter(getActivity(), cartesList);
                        recyclerViewPhysique.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    } else if (isAbidjanCard == 0) {
                        // Mirrors the flag-1 branch except that the balance stays 0.0 and
                        // lengthAbjCard is not changed.
                        carte.setBalance(String.valueOf(balance));
                        carte.setBank(bank);
                        carte.setFirst6digit(first6digit);
                        carte.setLast4digit(last4digit);
                        carte.setCardcolor(cardcolor);
                        carte.setStatus(String.valueOf(status));
                        carte.setNetwork(network);
                        carte.setCarddateexpire(carddateexpire);
                        carte.setNbre_essai(nbre_essai);
                        carte.setFavoricard(favoricard);
                        carte.setNickname(nickname);
                        carte.setProfilid(profilid);
                        carte.setMontantpreleve(montantpreleve);
                        carte.setBusinessfavoricard(businessfavoricard);
                        carte.setSourceid(id_visa);
                        carte.setIdclient(Idclient);
                        carte.setTypecarte(typeCarte);
                        carte.setTokenExp(encryptExp);
                        carte.setTokenKey(encryptKey);
                        othercarteListe.add(carte);

                        // This list also uses MesCartesAbjAdapter, built on othercarteListe, and
                        // is rebound after each card is added, like the first list.
                        othercardRecyclerView.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getContext());
                        othercardRecyclerView.setLayoutManager(mLayoutManager);
                        mAdapter = new MesCartesAbjAdapter(getContext(), othercarteListe);
                        othercardRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            // This runs only when the whole loop succeeds; if an exception escapes, the box keeps
            // the visibility it got from the raw array length.
            boxNoCard.setVisibility(cartesList.isEmpty() && othercarteListe.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            // Any missing key or wrong-typed value in any card ends parsing there; cards already
            // added stay listed, and later cards are not read.
            e.printStackTrace();
        }

    }

    /**
     * Shows a loading dialog that the user cannot dismiss; progressDialog must already be
     * assigned, by a caller or a subclass, before this runs.
     */
    public void pDialog() {

        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
