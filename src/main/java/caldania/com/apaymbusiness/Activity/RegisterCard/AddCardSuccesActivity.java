/*
 * Shows a confirmation screen after a card is added and, when the user taps the finish button,
 * fetches the client's full card list and then returns to the dashboard. The profile id and phone
 * number are read from the "USERINFO" preferences and sent as POST parameters. The raw response is
 * cached under "CARD_DATA", and the balances of entries whose isAbidjanetcard is 1 are summed and
 * stored with their count under "CARD_BALANCE_SUM". The request is only queued, so the dashboard
 * is started before the response arrives and these stored values may not be updated yet when it
 * opens.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class AddCardSuccesActivity extends AppCompatActivity {

    Button btnFinish;
    TextView textConfirm;
    Button btnConexion;
    TextView bankName;
    TextView bankAlias;
    TextView last4digit;
    TextView plutard;
    Button btnVerif;
    TextView subMsg;
    ImageView bgColorImg;
    LinearLayout loadGone;
    Toolbar toolbar;
    TextView change;
    TextView bankNetWork;
    /**
     * POST endpoint that getAllCardData sends profilId and numero to; its response is parsed as a
     * JSON array of card objects.
     */
    private static final String urlMultiCardFull = "https://backend.example/caldaniaService/Controllers/tbl_client.ctrl.php?task=getListMultiCardFull";

    private static String urlAmountCard = "https://backend.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=setAmountCardVerif";
    String profilId;
    private static final String TAG = "";
    String clientNumcel;

    /**
     * Rebuilt on every response: mylist holds the qualifying balances, and sum and countRow are
     * reset to 0 before they are accumulated.
     */
    ArrayList<Integer> mylist;
    int sum;
    int countRow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_succes);
        btnFinish = findViewById(R.id.btnAction);
        // If these keys are not stored, profilId and clientNumcel stay null and are what getParams
        // puts in the request.
        SharedPreferences st = getSharedPreferences("USERINFO", 0);
        profilId = st.getString("profilId", null);
        clientNumcel = st.getString("clientNumcel", null);
        Intent i = getIntent();
        // A cardKey of 1 marks a companion card: the sub-message is hidden and the confirmation
        // text is replaced. Any other value, including a missing extra (which defaults to 0),
        // keeps the layout's own text.
        int someIntValue = i.getIntExtra("cardKey", 0);
        String cardColor = i.getStringExtra("cardColor");
        String codeCard = i.getStringExtra("last4digit");
        String nameCard = i.getStringExtra("nickname");
        String numCard = i.getStringExtra("numCard");
        String dateCard = i.getStringExtra("cardExp");
        String devCard = i.getStringExtra("currency");

        textConfirm = (TextView)findViewById(R.id.textConfirm);
        subMsg = (TextView) findViewById(R.id.errorMsg);
        if(someIntValue == 1) {
            subMsg.setVisibility(View.GONE);
            textConfirm.setText("Carte compagnon ajoutée avec succès !");
        }

        btnFinish.setText("Terminer");
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAllCardData only queues the request, so the dashboard starts at once.
                // NEW_TASK together with CLEAR_TASK clears the current task, so Back does not
                // return to this screen.
                getAllCardData();
                Intent home = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
            }
        });
    }

    /**
     * Posts profilId and numero, caches the raw reply, and stores the total and the count of the
     * flagged card balances. Network errors are ignored and leave every stored value unchanged.
     */
    public void getAllCardData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlMultiCardFull, new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
                SharedPreferences stCard = getSharedPreferences("CARD_DATA", 0);
                SharedPreferences.Editor editor = stCard.edit();
                // Cached before parsing, so the reply is stored even when it is not a valid JSON
                // array.
                editor.putString("response", response);
                editor.apply();
                mylist = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getInt throws JSONException when the key is missing or not numeric. That
                        // ends the loop, and no sum is written for this response.
                        int isAbidjanetcds = object.getInt("isAbidjanetcard");
                        if (isAbidjanetcds == 1) {
                            final String bal = object.getString("balance");
                            // Spaces are removed from Func.formatNumber's result before
                            // Integer.parseInt reads it as a whole number.
                            int card_balance = Integer.parseInt(Func.formatNumber(bal).replace(" ", ""));
                            mylist.add(card_balance);
                        }
                    }
                    // Example: flagged balances 1500 and 2000 give card_sum "3500" and count 2.
                    // Preferences are written on every pass, so the last write holds the totals.
                    // With no flagged card the loop never runs, and any earlier CARD_BALANCE_SUM
                    // values stay as they were.
                    sum = 0;
                    countRow = 0;
                    for(int i=0;i<mylist.size();i++){
                        sum = sum + mylist.get(i);
                        countRow++;
                        SharedPreferences getCard = getSharedPreferences("CARD_BALANCE_SUM", 0);
                        SharedPreferences.Editor edt = getCard.edit();
                        edt.putString("card_sum", String.valueOf(sum));
                        edt.putInt("count", countRow);
                        edt.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map < String, String > getParams() throws AuthFailureError {
                // Sent as form fields of the POST body, under the keys the endpoint expects.
                Map < String, String > params = new HashMap < > ();
                params.put("profilId", profilId);
                params.put("numero", clientNumcel);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

}
