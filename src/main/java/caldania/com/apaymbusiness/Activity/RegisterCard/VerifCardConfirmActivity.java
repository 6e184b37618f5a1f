/*
 * Fetches the user's card list and caches the raw server response so the dashboard can be opened
 * afterwards. On creation it reads profilId and the phone number from the USERINFO preferences and
 * posts with b=false; that response is stored and turns on the Finish button. Tapping Finish shows
 * a blocking progress dialog and posts again with b=true, which stores the response again and
 * replaces this screen with DashboardHomeActivity. If the first request fails, Finish stays
 * disabled, because only a successful response enables it.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class VerifCardConfirmActivity extends AppCompatActivity {


    protected Toolbar toolbar;


    /**
     * Filled from USERINFO in onCreate and posted as the "profilId" and "numero" parameters on
     * every fetch.
     */
    String profilId, numCel;
    ProgressDialog progressDialog;

    protected ExtendedFloatingActionButton btnFinish;


    private static final String TAG = VerifCardAmountActivity.class.getName();



    /**
     * POST endpoint returning the physical and virtual card list; its body is stored as-is,
     * without parsing.
     */
    private static final String urlMultiCardFull = "https://api.cardpay.example/caldaniaService/Controllers/tbl_client.ctrl.php?task=GetListPhysicalAndVirtualCards";
    private ArrayList<Integer> mylist;
    private int countRow = 0;
    private int sum;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verif_card_confirm);




        // getString returns null for a missing key, so both values are null until USERINFO holds
        // them.
        SharedPreferences sharedPreferences = VerifCardConfirmActivity.this.getSharedPreferences("USERINFO", MODE_PRIVATE);
        profilId = sharedPreferences.getString("profilId", null);
        numCel = sharedPreferences.getString("clientNumcel", null);

        // The first fetch uses b=false, so its only effect besides caching is enabling Finish once
        // data exists.
        getAllCardData(numCel, profilId, false);







        toolbar = findViewById(R.id.toolbar);
        progressDialog = new ProgressDialog(this);
        btnFinish = findViewById(R.id.btnAction);
        btnFinish.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        btnFinish.setText("Terminé");
        // Starts disabled so the user cannot leave before a card response has been cached at least
        // once.
        btnFinish.setEnabled(false);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDial();
                // The second fetch refreshes the cache right before navigating, so the dashboard
                // is opened only after another successful response.
                getAllCardData(numCel, profilId, true);


            }
        });


    }

    /**
     * Not cancelable, so the back button cannot dismiss it while the Finish request is in flight;
     * only the error listener dismisses it.
     */
    public void progressDial() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Posts profilId and the phone number, then caches the raw response under "response" in
     * CARD_DATA. b=true opens the dashboard; b=false enables Finish. Errors are logged and
     * dismiss the progress dialog.
     */
    public void getAllCardData(String numCel, String profilId, boolean b) {

        StringRequest sr = new StringRequest(Request.Method.POST, urlMultiCardFull, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "CARD_DATA received");

                SharedPreferences vDetail = VerifCardConfirmActivity.this.getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit0 = vDetail.edit();
                edit0.putString("response", response);
                // commit() writes synchronously, so the stored response is saved before the
                // dashboard is started below.
                edit0.commit();

                // The two branches cover the two callers: b=true comes only from the Finish click
                // and b=false from onCreate.
                if (b) {
                    Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                    startActivity(intent);
                    finish();
                }

                if (!b) {
                    btnFinish.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "CARD_DATA_ERROR: " + volleyError);
                progressDialog.dismiss();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The same two headers, taken from Func, are sent with every card-list request.
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", profilId);
                params.put("numero", numCel);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

}
