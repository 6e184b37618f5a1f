/*
 * Shows a bottom sheet with three four-column sticker grids (recommended, "homme" and "femme") and
 * sends the sticker the user taps back to the host activity. onCreateView sets up each grid and
 * starts one POST request per grid to the same endpoint; the requests differ only in their form
 * parameters. Each response handler parses a JSON array into its own list, binds a new
 * StickerAdapter to that list and adds a touch listener that reads from the same list. A tap
 * passes the sticker's name, genre and id to the activity through OnFragmentInteractionListener,
 * which onAttach requires, and then dismisses the sheet.
 */
package caldania.com.apaymbusiness.Activity.BottomSheet;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Stickers.StickerAdapter;
import caldania.com.apaymbusiness.Activity.Stickers.StickerModel;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;

/**
 * Requests are sent from onCreateView and answered asynchronously, so the three grids fill in
 * whatever order the responses arrive.
 */
public class BottomSheetStickersFragment extends BottomSheetDialogFragment {

    /**
     * One endpoint serves all three grids; the getParams override in each request picks which
     * stickers come back.
     */
    private static String urlStickers = "https://api.example/service/Controllers/tbl_client.ctrl.php?task=listStickers";
    /**
     * Read timeout in milliseconds for each request; the retry count passed beside it is 0, so a
     * request gets one 70-second attempt.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    /**
     * Shared by all three response handlers and replaced by each one, so after all responses it
     * refers to the adapter of whichever response arrived last; each grid keeps its own adapter
     * through setAdapter.
     */
    StickerAdapter adapter;
    /**
     * Each list is rebuilt from scratch by its response handler and read by that grid's click
     * handler, so a tapped position indexes the same data the adapter shows.
     */
    List<StickerModel> stickerModelListH;
    List<StickerModel> stickerModelListF;
    List<StickerModel> stickerModelListR;

    RecyclerView recyclerViewHomme;
    RecyclerView recyclerViewFemme;
    RecyclerView recyclerViewRecommande;

    /**
     * Loading indicators: loadGone goes with the "homme" grid, loadGone2 with "femme" and
     * loadGone3 with the recommended grid.
     */
    LinearLayout loadGone;
    LinearLayout loadGone2;
    LinearLayout loadGone3;

    /**
     * Set in onAttach and cleared in onDetach; click handlers check it for null before calling it.
     */
    OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_bottom_sheet_stickers, container, false);
        recyclerViewHomme = (RecyclerView)view.findViewById(R.id.recyclerViewHomme);
        recyclerViewFemme = (RecyclerView)view.findViewById(R.id.recyclerViewFemme);
        recyclerViewRecommande = (RecyclerView)view.findViewById(R.id.recyclerViewRecommande);
        loadGone =(LinearLayout) view.findViewById(R.id.loadGone);
        loadGone2 =(LinearLayout) view.findViewById(R.id.loadGone2);
        loadGone3 =(LinearLayout) view.findViewById(R.id.loadGone3);

        // Only the first two indicators are made visible here; the handlers hide each one with
        // GONE when its request completes.
        loadGone.setVisibility(View.VISIBLE);
        loadGone2.setVisibility(View.VISIBLE);

        ///Recommandation
        RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        // Four columns in a vertical grid; the other two grids use the same setup.
        recyclerViewRecommande.setLayoutManager(layoutManager3);
        recyclerViewRecommande.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off for the recommended and "homme" grids; the "femme" grid
        // keeps the default.
        recyclerViewRecommande.setNestedScrollingEnabled(false);
        // Starts the recommended request; the "homme" and "femme" requests follow in that order,
        // but all three are only queued here.
        stickerRecommande();

        //Homme
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerViewHomme.setLayoutManager(layoutManager);
        recyclerViewHomme.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHomme.setNestedScrollingEnabled(false);
        stickerHomme();

        //Femme
        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerViewFemme.setLayoutManager(layoutManager2);
        recyclerViewFemme.setItemAnimator(new DefaultItemAnimator());
        stickerFemme();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A tap after detach therefore skips the callback, but the sheet is still dismissed.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        /**
         * Receives the tapped sticker's name, genre and id, in that order, taken from the parsed
         * StickerModel.
         */
        void onFragmentInteraction(String stickerName, String genreSticker, String stickerId);
    }

    /**
     * Loads the "homme" grid: it posts genre=homme with both suggestion fields empty and fills
     * stickerModelListH from the reply.
     */
    void stickerHomme() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, urlStickers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The indicator is hidden before parsing, so it is gone even if the JSON
                        // turns out to be invalid.
                        loadGone.setVisibility(View.GONE);
                        Log.d(VolleyLog.TAG, "onResponse: -------response---------"+response);
                        // A new list per response keeps items from an earlier reply from being
                        // mixed in.
                        stickerModelListH = new ArrayList<>();
                        try {
                            // The reply must be a top-level JSON array; anything else throws
                            // JSONException straight away and the grid stays empty.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                StickerModel stickerModel = new StickerModel();

                                // getString throws JSONException when a key is missing, so a
                                // single incomplete item drops the whole list: the loop stops, and
                                // neither the touch listener nor the adapter is installed.
                                String idSticker = jsonObject1.getString("id");
                                String numSticker = jsonObject1.getString("numsticker");
                                String nomsticker = jsonObject1.getString("nomsticker");
                                String genresticker = jsonObject1.getString("genresticker");
                                String payssticker = jsonObject1.getString("payssticker");
                                String catsticker = jsonObject1.getString("catsticker");
                                String SuggestionTransfert = jsonObject1.getString("SuggestionTransfert");
                                String SuggestionDemande = jsonObject1.getString("SuggestionDemande");

                                Log.d(VolleyLog.TAG, "onResponse: ----nomsticker-----"+nomsticker);

                                stickerModel.setStickerId(idSticker);
                                stickerModel.setNumsticker(numSticker);
                                stickerModel.setNomsticker(nomsticker);
                                stickerModel.setGenresticker(genresticker);
                                stickerModel.setPayssticker(payssticker);
                                stickerModel.setCatsticker(catsticker);
                                stickerModel.setSuggestionTransfert(SuggestionTransfert);
                                stickerModel.setSuggestionDemande(SuggestionDemande);


                                stickerModelListH.add(stickerModel);
                            }

                                // The touch listener is added only after a parse succeeds, and the
                                // list it reads is the one passed to the adapter below, so
                                // position n resolves to the same sticker the grid shows at n.
                                recyclerViewHomme.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewHomme, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        StickerModel stickerModel = stickerModelListH.get(position);

                                        if (mListener != null) {
                                            mListener.onFragmentInteraction(stickerModel.getNomsticker(), stickerModel.getGenresticker(), stickerModel.getStickerId());
                                            Log.d(VolleyLog.TAG, "onClick: ----ggg---"+stickerModel.getNomsticker());
                                        }
                                        // The sheet closes after each tap, whether or not a
                                        // listener was there to receive it.
                                        dismiss();

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));

                            // getContext() is read when the response arrives rather than when the
                            // view was created.
                            adapter = new StickerAdapter(getContext(), stickerModelListH);
                            recyclerViewHomme.setAdapter(adapter);

                        } catch (JSONException e) {
                            // A parse error is only printed; the indicator is already hidden, and
                            // no retry or message follows.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error or timeout the indicator is hidden and the grid stays
                        // empty.
                        loadGone.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sent as a form-encoded POST body; the empty suggestion values are still sent as
                // keys.
                Map<String, String> params = new HashMap<String, String>();
                params.put("genre", "homme");
                params.put("SuggestionTransfert", "");
                params.put("SuggestionDemande", "");


                return params;
            }

        };

        // Zero retries means the backoff multiplier has no effect; a failure goes straight to the
        // error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Same flow as stickerHomme but posts genre=femme and fills stickerModelListF, loadGone2 and
     * recyclerViewFemme.
     */
    void stickerFemme() {

        StringRequest postRequest2 = new StringRequest(Request.Method.POST, urlStickers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so an invalid reply still clears the loading
                        // state.
                        loadGone2.setVisibility(View.GONE);

                        Log.d(VolleyLog.TAG, "onResponse: -------response---------"+response);
                        // Rebuilt on every response, the same as stickerModelListH.
                        stickerModelListF = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                StickerModel stickerModel = new StickerModel();

                                // Any missing key aborts the whole list through JSONException, as
                                // in the "homme" handler.
                                String idSticker = jsonObject1.getString("id");
                                String numSticker = jsonObject1.getString("numsticker");
                                String nomsticker = jsonObject1.getString("nomsticker");
                                String genresticker = jsonObject1.getString("genresticker");
                                String payssticker = jsonObject1.getString("payssticker");
                                String catsticker = jsonObject1.getString("catsticker");
                                String SuggestionTransfert = jsonObject1.getString("SuggestionTransfert");
                                String SuggestionDemande = jsonObject1.getString("SuggestionDemande");

                                Log.d(VolleyLog.TAG, "onResponse: ----nomsticker-----"+nomsticker);

                                stickerModel.setStickerId(idSticker);
                                stickerModel.setNumsticker(numSticker);
                                stickerModel.setNomsticker(nomsticker);
                                stickerModel.setGenresticker(genresticker);
                                stickerModel.setPayssticker(payssticker);
                                stickerModel.setCatsticker(catsticker);
                                stickerModel.setSuggestionTransfert(SuggestionTransfert);
                                stickerModel.setSuggestionDemande(SuggestionDemande);


                                stickerModelListF.add(stickerModel);
                            }

                                // Installed only after a complete parse; it indexes
                                // stickerModelListF, the same list handed to the adapter below.
                                recyclerViewFemme.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewFemme, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        // The click position indexes stickerModelListF, which
                                        // backs the adapter set on this grid.
                                        StickerModel stickerModel = stickerModelListF.get(position);

                                        if (mListener != null) {
                                            mListener.onFragmentInteraction(stickerModel.getNomsticker(), stickerModel.getGenresticker(), stickerModel.getStickerId());
                                        }
                                        // The sheet closes on every tap in this grid too, listener
                                        // or not.
                                        dismiss();

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));

                            // Replaces the shared adapter field; recyclerViewFemme keeps this
                            // instance through setAdapter.
                            adapter = new StickerAdapter(getContext(), stickerModelListF);
                            recyclerViewFemme.setAdapter(adapter);


                        } catch (JSONException e) {
                            // A parse failure leaves the "femme" grid empty, with only a printed
                            // stack trace.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only hide the indicator; nothing else is shown to the user.
                        loadGone2.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The only parameter that differs from the "homme" request.
                params.put("genre", "femme");
                params.put("SuggestionTransfert", "");
                params.put("SuggestionDemande", "");


                return params;
            }

        };

        // One attempt of up to 70 seconds, as with the other two requests.
        postRequest2.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        AppController.getInstance().addToRequestQueue(postRequest2);

    }

    /**
     * Loads the recommended grid: genre is sent empty and SuggestionDemande is "1", so this
     * request is the only one of the three that sets a suggestion flag.
     */
    private void stickerRecommande() {
        StringRequest postRequest3 = new StringRequest(Request.Method.POST, urlStickers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hides loadGone3 once a reply arrives; onCreateView never makes this
                        // indicator visible.
                        loadGone3.setVisibility(View.GONE);
                        Log.d(VolleyLog.TAG, "onResponse: -------response---------"+response);
                        // Rebuilt on each response, the same as the other two lists.
                        stickerModelListR = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                StickerModel stickerModel = new StickerModel();

                                // The same eight keys are required here; a missing one empties
                                // this grid through the catch below.
                                String idSticker = jsonObject1.getString("id");
                                String numSticker = jsonObject1.getString("numsticker");
                                String nomsticker = jsonObject1.getString("nomsticker");
                                String genresticker = jsonObject1.getString("genresticker");
                                String payssticker = jsonObject1.getString("payssticker");
                                String catsticker = jsonObject1.getString("catsticker");
                                String SuggestionTransfert = jsonObject1.getString("SuggestionTransfert");
                                String SuggestionDemande = jsonObject1.getString("SuggestionDemande");

                                Log.d(VolleyLog.TAG, "onResponse: ----nomsticker-----"+nomsticker);

                                stickerModel.setStickerId(idSticker);
                                stickerModel.setNumsticker(numSticker);
                                stickerModel.setNomsticker(nomsticker);
                                stickerModel.setGenresticker(genresticker);
                                stickerModel.setPayssticker(payssticker);
                                stickerModel.setCatsticker(catsticker);
                                stickerModel.setSuggestionTransfert(SuggestionTransfert);
                                stickerModel.setSuggestionDemande(SuggestionDemande);


                                stickerModelListR.add(stickerModel);
                            }

                                // Installed after a complete parse and reads stickerModelListR,
                                // the list bound to this grid's adapter.
                                recyclerViewRecommande.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewRecommande, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        // Position indexes stickerModelListR, so the grid and the
                                        // lookup stay in step.
                                        StickerModel stickerModel = stickerModelListR.get(position);

                                        if (mListener != null) {
                                            mListener.onFragmentInteraction(stickerModel.getNomsticker(), stickerModel.getGenresticker(), stickerModel.getStickerId());
                                        }
                                        // A recommended tap closes the sheet in the same way as
                                        // the other two grids.
                                        dismiss();

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));

                            // Replaces the shared adapter field; the grid keeps its own instance.
                            adapter = new StickerAdapter(getContext(), stickerModelListR);
                            recyclerViewRecommande.setAdapter(adapter);


                        } catch (JSONException e) {
                            // A bad reply is only printed, and the recommended grid stays empty.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Unlike the other two error handlers, this one changes no view, so loadGone3
                    // keeps its current visibility after a failure.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The three keys match the other requests; only their values select the
                // recommended set.
                Map<String, String> params = new HashMap<String, String>();
                params.put("genre", "");
                params.put("SuggestionTransfert", "");
                params.put("SuggestionDemande", "1");


                return params;
            }

        };

        // One attempt with a 70-second timeout and no retries, matching the other two requests.
        postRequest3.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        AppController.getInstance().addToRequestQueue(postRequest3);
    }

}
