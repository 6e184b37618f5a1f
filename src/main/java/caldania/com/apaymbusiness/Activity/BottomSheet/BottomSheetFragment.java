/*
 * Shows the user's saved cards in a bottom sheet and reports the tapped card to the host activity.
 * onCreateView reads a cached JSON array from the CARD_DATA preferences, and getAllCardData turns
 * each element into a MesCarte and binds the growing list to a MesCartesAbjAdapter. A single touch
 * listener maps a tap position back into that list. The host activity must implement
 * OnFragmentInteractionListener, which is checked in onAttach and released in onDetach; a tap
 * passes the card's fields to it and then dismisses the sheet, while the add-card row opens
 * AddCardVisaActivity.
 */
package caldania.com.apaymbusiness.Activity.BottomSheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Adapter.MesCartesAbjAdapter;
import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;

public class BottomSheetFragment extends BottomSheetDialogFragment {
   RecyclerView recyclerView;
    String cardResponse;
    /**
     * Indexed directly by the touch listener's position, which relies on the adapter showing the
     * cards in this list's order.
     */
    List<MesCarte> cartesList;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    LinearLayout loadGone, addNewCard;

    private static String urlListCardActive = "https://cards.example/caldaniaService/Controllers/tbl_client.ctrl.php?task=getListAbidjannetFull";


    private OnFragmentInteractionListener mListener;

    public BottomSheetFragment() {

        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_bottom_sheet, container, false);

        SharedPreferences prefs = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String profilId = prefs.getString("profilId", null);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
        // The card list comes from cached JSON read once at view creation, not from a request; a
        // card saved to CARD_DATA later only appears when the view is created again.
        cardResponse = sharedPreferences.getString("response", null);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        loadGone = (LinearLayout) v.findViewById(R.id.loadGone);
        addNewCard = (LinearLayout) v.findViewById(R.id.addNewCard);

        // The loading row stays visible until the first card is bound, and remains visible if the
        // array is empty.
        loadGone.setVisibility(View.VISIBLE);

        getAllCardData();

        addNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent home = new Intent(getActivity(), AddCardVisaActivity.class);
                startActivity(home);

            }
        });

        return v;


    }


    private void getAllCardData() {

        cartesList = new ArrayList<>();

        JSONArray jsonArray = null;
        try
        {
            // A missing cached response is treated as an empty array, so the loop does not run,
            // nothing is bound and no touch listener is attached.
            jsonArray = new JSONArray(cardResponse != null ? cardResponse : "[]");
            for (int i = 0; i < jsonArray.length(); i++){

                JSONObject obj = jsonArray.getJSONObject(i);

                MesCarte card = new MesCarte();

                // Every key is read with a throwing getter, so an element missing any one of them
                // raises JSONException, which ends the whole loop; cards added before that element
                // remain listed.
                String bank = obj.getString("bank");
                String first6digit = obj.getString("first6digit");
                String last4digit = obj.getString("last4digit");
                int statusCard = obj.getInt("status");
                String network = obj.getString("network");
                String nickname = obj.getString("nickname");
                String nbre_essai = obj.getString("nbre_essai");
                String cardcolor = obj.getString("cardcolor");
                String carddateexpire = obj.getString("carddateexpire");
                String favoricard = obj.getString("favoricard");
                String businessfavoricard = obj.getString("businessfavoricard");
                String profilid = obj.getString("profilid");
                String montantpreleve = obj.getString("montantpreleve");
                String typeCarte = obj.getString("typeCarte");
                String encryptExp = obj.getString("encryptExp");
                String encryptKey = obj.getString("encryptKey");
                String id_visa = obj.getString("id_visa");
                String idclient = obj.getString("Idclient");

                // The balance is kept only for cards whose isAbidjanetcard is 1; the ternary mixes
                // double and int, so the result is always a double string, e.g. flag 0 gives "0.0"
                // and flag 1 with balance 1500 gives "1500.0".
                String visaDebit = String.valueOf((obj.getInt("isAbidjanetcard") == 1 ? obj.getDouble("balance") : 0));

                card.setBalance(visaDebit);


                card.setBank(bank);
                card.setFirst6digit(first6digit);
                card.setLast4digit(last4digit);
                card.setCardcolor(cardcolor);

                // The integer status is stored as its decimal string, e.g. 1 becomes "1".
                card.setStatus(String.valueOf(statusCard));

                card.setNetwork(network);
                card.setCarddateexpire(carddateexpire);
                card.setNbre_essai(nbre_essai);
                card.setFavoricard(favoricard);
                card.setBusinessfavoricard(businessfavoricard);
                card.setNickname(nickname);
                card.setProfilid(profilid);
                card.setMontantpreleve(montantpreleve);
                // The card's id_visa becomes its source id, and the two encrypt fields are stored
                // as its token expiry and token key.
                card.setSourceid(id_visa);
                card.setIdclient(idclient);
                card.setTypecarte(typeCarte);
                card.setTokenExp(encryptExp);
                card.setTokenKey(encryptKey);

                cartesList.add(card);


                //creating recyclerview adapter
                recyclerView.setHasFixedSize(true);
                // A fresh layout manager and adapter are set after each card, so the view always
                // shows the cards parsed so far even if a later element fails.
                mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                mAdapter = new MesCartesAbjAdapter(getActivity(), cartesList);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                loadGone.setVisibility(View.GONE);


                // Attached only on the first pass; adding it on every iteration would make one tap
                // fire the callback once per card.
                if (i == 0) recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {


                        // The tapped position indexes cartesList, which by then holds every parsed
                        // card.
                        final MesCarte card = cartesList.get(position);

                        // mListener is null after onDetach; the callback is then skipped, but the
                        // sheet is still dismissed below.
                        if (mListener != null) {

                            // Notify the active callbacks interface (the activity, if the
                            // fragment is attached to one) that an item has been selected.


                            mListener.onFragmentInteraction(card.getIdclient(), card.getLast4digit(),
                                    card.getNickname(), card.getBalance(), card.getTelgtp(),
                                    card.getTypecarte(), card.getCardcolor(), card.getNickname());

                            Log.d("TAG", "onClick: ----getBalance ---- "+card.getBalance());

                        }
                        // Closes the sheet after every tap, whether or not a listener received the
                        // card.
                        dismiss();

                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));



            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface; if not, the cast failure is rethrown
            // naming that activity, so attaching fails immediately instead of at the first tap.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops a tap arriving after detachment from calling into the old
        // activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The eight values arrive by position only: client id, last four digits, nickname,
         * balance, telgtp, card type, card colour and the nickname a second time, in the order the
         * click handler passes them.
         */
        void onFragmentInteraction(String uri, String uri1, String uri2, String uri3, String uri4, String uri5, String uri6, String uri7);
    }
}
