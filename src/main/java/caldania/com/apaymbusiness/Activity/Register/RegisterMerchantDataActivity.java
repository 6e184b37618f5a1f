/*
 * Collects last name, first name and e-mail, prefilled from the INFO_USER preferences. It then
 * registers the phone number or, when a profilID extra was passed, skips straight to storing the
 * profile. Both paths end in registered, which writes the profile and the entered fields into
 * USERINFO and starts the success screen as a fresh task. The phone number and country code come
 * from the textTel and textIndice extras and are sent with the registration.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;

/**
 * The new merchant's data (name, first name, e-mail, filled in from the e-mail step). A number
 * without a profile yet is registered (task registerUserMerchant); the profile is then kept as
 * the signed-in user and the sign-up ends on its success screen.
 */
public class RegisterMerchantDataActivity extends AppCompatActivity {
    private static final String urlRegister = "https://merchant-api.example/test/appService/Controllers/tbl_client.ctrl.php?task=registerUserMerchant";
    /**
     * Seventy seconds. With a retry count of 0, a timeout goes straight to the connection-error
     * toast.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    EditText nom, prenom, email;
    /**
     * Both are read once from the launching intent. registered stores them joined, country code
     * first.
     */
    String textTel, textIndice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_merchant_data);

        textTel = getIntent().getStringExtra("textTel");
        textIndice = getIntent().getStringExtra("textIndice");
        String profilID = getIntent().getStringExtra("profilID");
        SharedPreferences info = getSharedPreferences("INFO_USER", MODE_PRIVATE);
        nom = findViewById(R.id.nom);
        prenom = findViewById(R.id.prenom);
        email = findViewById(R.id.email);
        // The empty-string defaults mean a first visit shows blank fields.
        nom.setText(info.getString("textName", ""));
        prenom.setText(info.getString("textPrename", ""));
        email.setText(info.getString("textEmail", ""));

        findViewById(R.id.btnAction).setOnClickListener(v -> {
            // Fields are trimmed before the check, so whitespace-only input counts as empty.
            if (text(nom).isEmpty() || text(prenom).isEmpty() || text(email).isEmpty()) {
                Toast.makeText(getApplicationContext(), "Tous les champs sont requis", Toast.LENGTH_LONG).show();
            } else if (profilID != null) {
                registered(profilID);
            } else {
                register();
            }
        });
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private void register() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlRegister, response -> {
            try {
                JSONObject jsonObjectResponse = new JSONObject(response);
                // codeMsg 1 is the only success value. Any other code, or a reply that is not JSON
                // or lacks codeMsg or profilID, shows the registration-error toast.
                if (jsonObjectResponse.getInt("codeMsg") == 1) {
                    registered(jsonObjectResponse.getString("profilID"));
                } else {
                    Toast.makeText(getApplicationContext(), "Erreur d'enregistrement", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Erreur d'enregistrement", Toast.LENGTH_LONG).show();
            }
        }, error -> Toast.makeText(getApplicationContext(), "Erreur de connexion", Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the values are read from
                // the fields at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("nom", text(nom));
                params.put("prenom", text(prenom));
                params.put("numcel", textTel);
                params.put("indice", textIndice);
                params.put("email", text(email));
                return params;
            }
        };
        // With no retries, each tap sends the POST at most once; the default policy would resend
        // it after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void registered(String profilId) {
        // commit blocks until the values are written, unlike apply. clientNumcel is the country
        // code followed by the number: "225" and "01020304" give "22501020304".
        getSharedPreferences("USERINFO", MODE_PRIVATE).edit()
                .putString("profilId", profilId)
                .putString("clientNumcel", textIndice + textTel)
                .putString("clientNom", text(nom))
                .putString("clientPrenom", text(prenom))
                .putString("clientEmail", text(email))
                .commit();
        Intent intent = new Intent(getApplicationContext(), RegisterUserSuccesActivity.class);
        intent.putExtra("profilId", profilId);
        // Clearing the task removes the sign-up screens from the back stack, so Back on the
        // success screen leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
