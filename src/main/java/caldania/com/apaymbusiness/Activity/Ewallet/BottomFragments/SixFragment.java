/*
 * Lists the profile's identity cards in a two-column grid and offers a tile to register a new one.
 * onCreateView reads the profile id from the USERINFO preferences, sets up the grid and starts a
 * Volley POST that sends the id as the idprofil form field. The reply is expected to be a JSON
 * array. Each object becomes an IdentityCard appended to idCardList, and a new adapter over that
 * list is attached to the grid only after the whole array parses.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.BottomFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard.RegisterICtype;
import caldania.com.apaymbusiness.Adapter.IdentityCardAdapter;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.IdentityCard;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;

public class SixFragment extends Fragment {
    private LinearLayout addic;
     private RecyclerView recyclerView;
     private ProgressBar pgsBar;
    private static final String URLIDENTITYCARD = "https://api.example/test/service/Controllers/tbl_giftcard.ctrl.php?card=getidentitycard";
    /**
     * Recreated empty in every onCreateView and filled by the response callback. GetIdentityCard
     * does not clear it, so calling it twice on one view appends the cards again.
     */
    private List<IdentityCard> idCardList;
    private IdentityCardAdapter icAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_six, container, false);

        SharedPreferences prefs = getActivity().getSharedPreferences("USERINFO",Context.MODE_PRIVATE);
        // profilId may be absent, in which case null is passed on as the request parameter.
        String idprofil = prefs.getString("profilId", null);

        idCardList = new ArrayList<IdentityCard>();
        // This adapter is never attached to the grid; the response callback replaces it with one
        // that it attaches once data arrives.
        icAdapter = new IdentityCardAdapter(getActivity(),idCardList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_ID_Carte);
        addic = (LinearLayout) rootView.findViewById(R.id.addIC);
        addic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterICtype.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        // Two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs the request each time the view is created, and the results arrive later through the
        // listeners.
        GetIdentityCard(idprofil);

        return rootView;
    }
    public void GetIdentityCard(final String idprofil){
        // Volley delivers both listeners on the main thread, so they can update the RecyclerView
        // directly.
        final StringRequest strReq = new StringRequest(Request.Method.POST, URLIDENTITYCARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "Get All User Identity Cards: " + response);
                try {
                    JSONArray jsonArr = new JSONArray(response);
                    for (int i=0; i<jsonArr.length();i++) {
                        final IdentityCard identitycard = new IdentityCard();
                        final JSONObject jsonObject = jsonArr.getJSONObject(i);
                        // getInt and getString throw JSONException if a key is missing, which ends
                        // the loop and jumps to the catch.
                        Integer id = jsonObject.getInt("id");
                        String  image = jsonObject.getString("image");
                        String  image_bk = jsonObject.getString("imagebk");
                        String  type = jsonObject.getString("typepiece");
                        identitycard.setId(id);
                        identitycard.setImage(image);
                        identitycard.setType(type);
                        identitycard.setImagebk(image_bk);
                        idCardList.add(identitycard);

                    }
                    // Reached only after the loop completes, so a parse failure leaves the grid
                    // empty even though earlier cards were already added to idCardList.
                    icAdapter = new IdentityCardAdapter(getActivity(), idCardList);
                    recyclerView.setAdapter(icAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // getActivity returns null once the fragment is detached, and the toast is
                    // then skipped.
                    if (getActivity() != null) CustomToast.ToastError(getActivity(), "Erreur");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show Volley's message, which can be null and then
                // displays as "Error: null".
                CustomToast.ToastError(getActivity(), "Error: " + error.getMessage());
            }
        }
                ) {

            // Volley calls this when building the POST body and encodes the map as form fields;
            // idprofil is captured from the method argument.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> par = new HashMap<String, String>();
                //Add the parameters available from the shared preferences manager
                par.put("idprofil", idprofil);

                return par;
            }


        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
