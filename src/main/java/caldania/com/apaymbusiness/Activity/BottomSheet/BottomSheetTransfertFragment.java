/*
 * Shows a bottom sheet that lists the user's active cards so one can be picked for a transfer.
 * onCreateView reads the profile id and phone number from the "USERINFO" preferences, a cached
 * card list as JSON from "CARD_DATA", and transfer details from the arguments bundle, then
 * getCardData turns the cached JSON into MesCarte objects, keeps those with status 1 and binds
 * them to a RecyclerView. Tapping a card passes its fields to the host activity through
 * OnFragmentInteractionListener and closes the sheet. getAllCardData builds the same list from a
 * Volley POST response instead of the cache. The listener is taken from the host in onAttach and
 * cleared in onDetach.
 */
package caldania.com.apaymbusiness.Activity.BottomSheet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Adapter.MesCartesAbjAdapter;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class BottomSheetTransfertFragment extends BottomSheetDialogFragment {

    /**
     * Host activity set in onAttach and reset to null in onDetach; click handlers check it for
     * null before calling it.
     */
    private OnFragmentInteractionListener mListener;


    // URLS
    private static final String urlListCardActive = "https://cards.example/service/Controllers/tbl_client.ctrl.php?task=GetListPhysicalAndVirtualCards";

    /**
     * Read from the "USERINFO" preferences in onCreateView and sent as the "profilId" and "numero"
     * form fields of the card request.
     */
    protected String profilId, clientNumcel;

    // cardList active
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected LinearLayout moov, orange, mtn,loadGone,addNewCard;
    /**
     * cardResponse holds the cached JSON array of cards from "CARD_DATA"; it is null when nothing
     * has been stored under "response".
     */
    protected String prenom, nom, email, amount, typeCarte,cardResponse, chiffre;
    protected String bank, transfert;
    protected String avatar;
    /**
     * Backs the adapter, so a click position is an index into this list; each load replaces it
     * with a new list.
     */
    protected List<MesCarte> cartesList;

    protected String numCel, idclient, money;
    protected String telgtp;

    /**
     * Receiver details copied from the arguments bundle; a key missing from the bundle leaves its
     * field null.
     */
    protected String numCelReceive, default_key, idReceiver, profilIdReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v =  inflater.inflate(R.layout.fragment_bottom_sheet_transfert, container, false);

        // getActivity() is non-null here because onCreateView runs after the fragment is attached.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        profilId = sharedPreferences.getString("profilId", null);
        clientNumcel = sharedPreferences.getString("clientNumcel", null);


        SharedPreferences sp = getActivity().getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
        cardResponse = sp.getString("response", null);

        // recycler MesCartes Active
        recyclerView = v.findViewById(R.id.recyclerView);
        loadGone = v.findViewById(R.id.loadGone);
        addNewCard = v.findViewById(R.id.addNewCard);
        // The loading view is shown here, and getCardData hides it again at once because it reads
        // local data.
        loadGone.setVisibility(View.VISIBLE);

        // The caller must supply arguments; getArguments() returning null would make the next line
        // throw.
        Bundle bundle = getArguments();
        idclient = bundle.getString("idclient");
        numCel = bundle.getString("numCel");
        numCelReceive = bundle.getString("numCelReceive");
        idReceiver = bundle.getString("idReceiver");
        profilIdReceiver = bundle.getString("profilIdReceiver");
        avatar = bundle.getString("avatar");
        nom = bundle.getString("nom");
        prenom = bundle.getString("prenom");
        email = bundle.getString("email");
        chiffre = bundle.getString("chiffre");
        bank = bundle.getString("bank");
        transfert = bundle.getString("transfert");
        amount = bundle.getString("amount");
        typeCarte = bundle.getString("typeCarte");
        getCardData();
        return v;
    }

    // charge les cartes actives depuis la reponse enregistree dans CARD_DATA
    private void getCardData(){
        // Hidden before parsing, so it stays hidden even if the JSON turns out to be invalid.
        loadGone.setVisibility(View.GONE);
        cartesList = new ArrayList<>();
        try {
            // A null cache is parsed as an empty array, so the loop does not run and the list
            // stays empty.
            JSONArray array = new JSONArray(cardResponse != null ? cardResponse : "[]");
            for (int i = 0; i < array.length(); i++){
                JSONObject json = array.getJSONObject(i);
                MesCarte mesCarte = new MesCarte();
                // getString throws JSONException when a key is absent, which ends the whole parse;
                // cards added before that point stay displayed because the adapter is set after
                // each card.
                String issuer = json.getString("bank");
                String Nchiffre = json.getString("first6digit");
                String Lchiffre = json.getString("last4digit");
                String statut = json.getString("status");
                String network = json.getString("network");
                String nickname = json.getString("nickname");
                String nbre_essai = json.getString("nbre_essai");
                String cardcolor = json.getString("cardcolor");
                String carddateexpire = json.getString("carddateexpire");
                String favorycard = json.getString("favoricard");
                String profilidCard = json.getString("profilid");
                String montantpreleve = json.getString("montantpreleve");
                // telgtp is the field, not a local. An entry without the key gets null.
                telgtp = null;
                if(json.has("telgtp")) {
                    telgtp = json.getString("telgtp");
                }
                String businessfavoricard = json.getString("businessfavoricard");
                String idclient = json.getString("Idclient");
                String sourceid = json.getString("id_visa");
                // getInt needs a number or numeric string; with value 1 the "balance" key becomes
                // required too.
                int isabidjanetcard = json.getInt("isAbidjanetcard");
                String typeCard = json.getString("typeCarte");
                String PanToken = json.getString("encryptPan");
                String expToken = json.getString("encryptExp");
                String keyToken = json.getString("encryptKey");
                // Cards whose isAbidjanetcard is not 1 get the balance "0".
                String balance = "0";
                if(isabidjanetcard == 1){
                    balance = json.getString("balance");
                }
                // The status string is parsed as an integer, so "1" keeps the card and any other
                // number skips it.
                if ((Integer.parseInt(statut))==1){
                    mesCarte.setBank(issuer);
                    mesCarte.setFirst6digit(Nchiffre);
                    mesCarte.setLast4digit(Lchiffre);
                    mesCarte.setCardcolor(cardcolor);
                    mesCarte.setStatus(statut);
                    mesCarte.setNetwork(network);
                    mesCarte.setCarddateexpire(carddateexpire);
                    mesCarte.setNbre_essai(nbre_essai);
                    mesCarte.setFavoricard(favorycard);
                    mesCarte.setNickname(nickname);
                    mesCarte.setProfilid(profilidCard);
                    mesCarte.setMontantpreleve(montantpreleve);
                    mesCarte.setSourceid(sourceid);
                    mesCarte.setTelgtp(telgtp);
                    mesCarte.setIdclient(idclient);
                    mesCarte.setBalance(balance);
                    mesCarte.setTypecarte(typeCard);
                    mesCarte.setTokenPan(PanToken);
                    mesCarte.setTokenExp(expToken);
                    mesCarte.setTokenKey(keyToken);
                    mesCarte.setBusinessfavoricard(businessfavoricard);

                    cartesList.add(mesCarte);
                    // The layout manager and adapter are rebuilt for every accepted card; with
                    // three active cards the adapter is created three times and the last one shows
                    // all three.
                    recyclerView.setHasFixedSize(true);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    mAdapter = new MesCartesAbjAdapter(getActivity(), cartesList);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // The touch listener is added only when the list first reaches one card, so
                    // one listener exists per load; it reads cartesList at click time and
                    // therefore covers cards added later.
                    if (cartesList.size() == 1) recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // position indexes cartesList, the same list handed to the adapter.
                            final MesCarte m = cartesList.get(position);
                            if (mListener != null) {
                                // Arguments follow the interface order; here the nickname fills
                                // both the third slot and the last one.
                                mListener.onFragmentInteraction(m.getIdclient(), m.getLast4digit(),m.getNickname(), m.getBalance(),m.getTelgtp(),m.getTypecarte(),
                                        m.getTokenPan(),m.getTokenExp(),m.getTokenKey(),m.getCardcolor(),m.getNickname());
                                Log.d("TAG", "onClick: ----getBalance ---- "+m.getBalance());
                            }
                            // The sheet closes after the host is notified, and also when no host
                            // is attached.
                            dismiss();
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                }
            }
        } catch (JSONException e) {
            // Invalid JSON is only logged; the list keeps whatever was added before the error.
            e.printStackTrace();
        }
    }

    // method appel web service card active
    private void getAllCardData(){

        // POST request whose callbacks Volley delivers on the main thread, so the views can be
        // touched directly.
        StringRequest request = new StringRequest(Request.Method.POST, urlListCardActive, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The arrival of the response is logged with EasyFlipView's tag.
                Log.e(EasyFlipView.TAG, "onResponse: ----------------response----------- ");
                loadGone.setVisibility(View.GONE);
                // A fresh list replaces the one built from the cache, and the parsing below
                // repeats getCardData's steps for the server response.
                cartesList = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++){
                        JSONObject json = array.getJSONObject(i);
                        MesCarte mesCarte = new MesCarte();
                        String issuer = json.getString("bank");
                        String Nchiffre = json.getString("first6digit");
                        String Lchiffre = json.getString("last4digit");
                        String statut = json.getString("status");
                        String network = json.getString("network");
                        String nickname = json.getString("nickname");
                        String nbre_essai = json.getString("nbre_essai");
                        String cardcolor = json.getString("cardcolor");
                        String carddateexpire = json.getString("carddateexpire");
                        String favorycard = json.getString("favoricard");
                        String profilidCard = json.getString("profilid");
                        String montantpreleve = json.getString("montantpreleve");
                        // Unlike getCardData, telgtp is a local here and the key is required: an
                        // entry without it throws and stops the parse.
                        String telgtp = json.getString("telgtp");
                        String idclient = json.getString("Idclient");
                        String sourceid = json.getString("id_visa");
                        int isabidjanetcard = json.getInt("isAbidjanetcard");
                        String typeCard = json.getString("typeCarte");
                        String balance = "0";
                        if(isabidjanetcard == 1){
                            balance = json.getString("balance");
                        }
                        if ((Integer.parseInt(statut))==1){
                            mesCarte.setBank(issuer);
                            mesCarte.setFirst6digit(Nchiffre);
                            mesCarte.setLast4digit(Lchiffre);
                            mesCarte.setCardcolor(cardcolor);
                            mesCarte.setStatus(statut);
                            mesCarte.setNetwork(network);
                            mesCarte.setCarddateexpire(carddateexpire);
                            mesCarte.setNbre_essai(nbre_essai);
                            mesCarte.setFavoricard(favorycard);
                            mesCarte.setNickname(nickname);
                            mesCarte.setProfilid(profilidCard);
                            mesCarte.setMontantpreleve(montantpreleve);
                            mesCarte.setSourceid(sourceid);
                            mesCarte.setTelgtp(telgtp);
                            mesCarte.setIdclient(idclient);
                            mesCarte.setBalance(balance);
                            // The token setters are not called on this path, so the token getters
                            // used on click return whatever MesCarte holds by default.
                            mesCarte.setTypecarte(typeCard);

                            cartesList.add(mesCarte);
                            recyclerView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            mAdapter = new MesCartesAbjAdapter(getActivity(), cartesList);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            // As in getCardData, the listener is attached once, when the first
                            // active card is added.
                            if (cartesList.size() == 1) recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    final MesCarte m = cartesList.get(position);
                                    if (mListener != null) {
                                        // On this path the third argument passed as nickname is
                                        // the card's bank.
                                        mListener.onFragmentInteraction(m.getIdclient(), m.getLast4digit(),m.getBank(), m.getBalance(),m.getTelgtp(),m.getTypecarte(),
                                                m.getTokenPan(),m.getTokenExp(),m.getTokenKey(),m.getCardcolor(),m.getNickname());
                                        Log.d("TAG", "onClick: ----getBalance ---- "+m.getBalance());
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onLongClick(View view, int position) {

                                }
                            }));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            // Errors are ignored: no message is shown and the list is left as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sent as HTTP headers with each request, taken from the static fields of Func.
                Map<String, String> params = new HashMap<>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form body of the POST; both values come from the "USERINFO" preferences read in
                // onCreateView.
                Map<String, String> params = new HashMap<>();
                params.put("profilId", profilId);
                params.put("numero", clientNumcel);
                return params;
            }
        };
        // Queued on the app-wide Volley queue owned by the AppController singleton.
        AppController.getInstance().addToRequestQueue(request);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach cannot call into the old activity.
        mListener = null;
    }

    /**
     * Receives the chosen card's fields as eleven strings in this order, including the card's
     * tokens, its colour and its nickname.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String Idclient, String last4digit, String nickname, String balance,String Telgtp,String typecarte,
                                   String encrypetPan,String encrypetexpireDate,String encrypetKey,String cardColor, String cardNikename);
    }
}
