/*
 * Checks a password against its confirmation locally, then posts it with the phone number to the
 * updatePassword task. On codeMsg 1 it opens LoginPassWordActivity with the country code and
 * number, and closes itself. The number comes from USERINFO's clientNumcel when a profile has been
 * stored, and otherwise from the textTel extra.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Login.LoginPassWordActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;

/**
 * New password (6 characters or more, typed twice) for the number, set on the server; then the
 * password login.
 */
public class RegisterPasswordActivity extends AppCompatActivity {
    private static final String urlUpdatePassword = "https://service.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=updatePassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);

        EditText password = findViewById(R.id.Password);
        EditText confirm = findViewById(R.id.PasswordConfirm);
        String textIndice = getIntent().getStringExtra("textIndice");
        // The stored value is the country code followed by the number, as
        // RegisterMerchantDataActivity writes it. The bare textTel extra is used only when no
        // clientNumcel is stored.
        String numcel = getSharedPreferences("USERINFO", MODE_PRIVATE).getString("clientNumcel", getIntent().getStringExtra("textTel"));

        findViewById(R.id.btnAction).setOnClickListener(v -> {
            String pass = password.getText().toString();
            // Length counts characters without trimming, so spaces count toward the six. For
            // example, "abc12" (5) is refused and "abc123" is accepted.
            if (pass.length() < 6) {
                Toast.makeText(getApplicationContext(), "Le mot de passe doit contenir au moins 6 caractères", Toast.LENGTH_LONG).show();
            } else if (!pass.equals(confirm.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Les mots de passe ne correspondent pas", Toast.LENGTH_LONG).show();
            } else {
                // Unlike the merchant registration screen, no retry policy is set here, so
                // Volley's default timeout and retry count apply.
                AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, urlUpdatePassword, response -> {
                    try {
                        // Only codeMsg 1 counts as success. Other codes and unparsable replies
                        // give the same failure toast, and the screen stays open for another try.
                        if (new JSONObject(response).getInt("codeMsg") == 1) {
                            Toast.makeText(getApplicationContext(), "Mot de passe modifié avec succès", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), LoginPassWordActivity.class);
                            intent.putExtra("textIndice", textIndice);
                            intent.putExtra("textTel", numcel);
                            startActivity(intent);
                            // finish removes this screen, so Back from the login does not return
                            // to password entry.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Echec de modification du mot de passe", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Echec de modification du mot de passe", Toast.LENGTH_LONG).show();
                    }
                }, error -> Toast.makeText(getApplicationContext(), "Erreur de connexion", Toast.LENGTH_LONG).show()) {
                    @Override
                    protected Map<String, String> getParams() {
                        // pass is the value captured when the button was tapped, not re-read from
                        // the field.
                        Map<String, String> params = new HashMap<>();
                        params.put("numcel", numcel);
                        params.put("password", pass);
                        return params;
                    }
                });
            }
        });
    }
}
