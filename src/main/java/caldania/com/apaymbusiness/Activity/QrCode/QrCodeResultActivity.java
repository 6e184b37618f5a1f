/*
 * Looks up a customer by the idClient extra and reports the result only as toasts. A Volley POST
 * form request sends customerID to a lookup endpoint, and the listener parses the body as a JSON
 * object and toasts its nom value. onStart, which Android calls after onCreate and on every return
 * to the foreground, builds and queues the same lookup again. The profile image and the two
 * TextViews are found, but nothing is written into them.
 */
package caldania.com.apaymbusiness.Activity.QrCode;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;

public class QrCodeResultActivity extends AppCompatActivity {

    private CircleImageView profileImage;
    private TextView name, id;
    /**
     * Endpoint for the lookup. Its task query parameter picks the operation, and the form body
     * carries only customerID.
     */
    String URL = "https://api.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=findCustomerWithId";
    private String customerID;
    private String url_photo = "https://api.example/caldaniaService/images/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_result);

        profileImage = findViewById(R.id.profile_image);
        name = findViewById(R.id.nomClient);
        id = findViewById(R.id.idClient);

        // Null when the launching Intent has no idClient extra; both lookups are then skipped and
        // only the log line runs.
        customerID = getIntent().getStringExtra("idClient");
        Toast.makeText(getApplicationContext(), customerID, Toast.LENGTH_LONG).show();

        if (customerID != null) {
            // Volley hands the raw body and any errors to these listeners on the main thread,
            // which is why they can show toasts directly.
            StringRequest findCient = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // getString throws JSONException when the body is not a JSON object or
                        // lacks "nom"; the error is logged and a toast says so.
                        String nameClient = jsonObject.getString("nom");
                        Toast.makeText(getApplicationContext(), nameClient, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Client introuvable", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Concatenating onto an empty string means a null error message shows as the
                    // text null rather than being passed to makeText as null.
                    Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("customerID", customerID + "");
                    return params;
                }
            };
            // Queues the request on the app-wide queue held by AppController; it runs
            // asynchronously, so onCreate returns before any reply arrives.
            AppController.getInstance().addToRequestQueue(findCient);
        }
        // Runs whether or not a lookup was queued; a missing extra logs as null.
        Log.d("ID", "onCreate: " + customerID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // customerID is assigned only in onCreate, so this repeat lookup always uses the id from
        // the Intent that created the activity.
        if (customerID != null) {
            StringRequest findCient = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String nameClient = jsonObject.getString("nom");
                        Toast.makeText(getApplicationContext(), nameClient, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Client introuvable", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("customerID", customerID + "");
                    return params;
                }
            };
            // Each pass through onStart adds a new request, so a screen brought back to the
            // foreground sends another lookup and shows another toast.
            AppController.getInstance().addToRequestQueue(findCient);
        }
    }
}
