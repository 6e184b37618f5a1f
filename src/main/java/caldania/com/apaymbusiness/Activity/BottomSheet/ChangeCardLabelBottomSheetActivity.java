/*
 * Lets the user rename a card in a bottom sheet prefilled with the current nickname from the
 * arguments. A text watcher enables the button only for text longer than three characters. A click
 * posts the nickname, the profile id from the USERINFO preferences and the card id through the
 * shared Volley queue. When codeMsg is 1, the host activity's intent gets the new nickname, the
 * host is told through OnFragmentInteractionListener and the sheet closes. The host activity must
 * implement that listener, because onAttach casts to it.
 */
package caldania.com.apaymbusiness.Activity.BottomSheet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

public class ChangeCardLabelBottomSheetActivity extends BottomSheetDialogFragment {

    TextInputEditText cardName;
    ExtendedFloatingActionButton btnAction;
    private final String urlUpdateCard = "https://cards.example/servicesApay/Controllers/tbl_services.ctrl.php?task=updateCardNickName";

    /**
     * Set in onAttach and cleared in onDetach; the response handler reads it to skip replies after
     * detach.
     */
    private OnFragmentInteractionListener mListener;
    String nickname, cardId;

    public ChangeCardLabelBottomSheetActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_card_label_bottom_sheet_activity, container, false);
        cardName = v.findViewById(R.id.cardName);
        btnAction = v.findViewById(R.id.btnAction);
        btnAction.setText("Modifier");

        Bundle bundle = this.getArguments();
        cardId   = bundle.getString("cardId");
        nickname = bundle.getString("nickname");
        // The watcher is added after the setText below, so the prefilled nickname leaves the
        // button disabled until the user edits the text.
        btnAction.setEnabled(false);
        cardName.setText(nickname);
        btnAction.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        SharedPreferences sharedPref = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        // Null when no profile id was saved; the value is passed to the request as it is.
        String profilId        = sharedPref.getString("profilId", null);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mAccountName = cardName.getText().toString();
              // Second guard besides the watcher: empty text never reaches the request.
              if(!TextUtils.isEmpty(mAccountName)){
                  registerLabel(mAccountName,profilId,cardId);
              }
            }
        });
        cardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detached while running, so that any text change made here cannot re-enter this
                // watcher; it is re-added at the end.
                cardName.removeTextChangedListener(this);

                String str_value = cardName.getText().toString();

                if (str_value.isEmpty()) {
                    btnAction.setEnabled(false);
                } else {
                    // Minimum is four characters: abc keeps the button off, abcd turns it on.
                    if (str_value.length() > 3) {
                        btnAction.setEnabled(true);

                    } else {
                        btnAction.setEnabled(false);
                    }
                }

                cardName.addTextChangedListener(this);

            }
        });

        return v;
    }

    /**
     * Posts the new nickname for the card as form parameters, with the user-agent and app-version
     * headers. Success is judged by the codeMsg field in the JSON reply, not by the HTTP status.
     */
    public void registerLabel(final String nickName, final String profilId, final String cardId){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlUpdateCard,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponsePAN: "+response );
                        // Drops the reply once the fragment is detached or has no listener, since
                        // both are used below.
                        if (getActivity() == null || mListener == null) {
                            return;
                        }
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Only 1 counts as success; any other value, or a missing or
                            // unparsable field that throws JSONException, shows the same failure
                            // toast.
                            int code = jObj.getInt("codeMsg");
                            if (code==1) {
                               // Stored on the host's intent so that the host can read the new
                               // nickname when the callback below fires.
                               getActivity().getIntent().putExtra("nickname", nickName);
                               mListener.onFragmentInteraction(code);
                               dismiss();
                            } else {
                                CustomToast.ToastError(getActivity(),"Echec de mise à jour");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomToast.ToastError(getActivity(),"Echec de mise à jour");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Checked because the request can fail after the sheet has been closed.
                if (getActivity() != null) {
                    CustomToast.ToastError(getActivity(),"Echec de mise à jour");
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                params.put("nickname", nickName);
                params.put("profilId", profilId);
                params.put("cardId", cardId);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(int code);
    }
    /**
     * A host that doesn't implement the listener fails here at once, rather than later when a
     * rename succeeds.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
