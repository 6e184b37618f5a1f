/*
 * Tells the user which card was debited, using the last4digit extra. On each tap it sends the
 * profile id, those four digits and the typed amount to verifAmountCard through the Retrofit
 * client. A reply body whose result is 1 opens VerifCardConfirmActivity and closes this screen;
 * anything else keeps the screen open for another attempt.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import caldania.com.apaymbusiness.Activity.Paiement.ApiInterface;
import caldania.com.apaymbusiness.Activity.RegisterCard.Network.ApiClient;
import caldania.com.apaymbusiness.Activity.RegisterCard.Network.VisaPullRequest;
import caldania.com.apaymbusiness.R;

/**
 * The card holder types the small amount debited from the new card; the server says whether it
 * matches, which confirms the card.
 */
public class VerifCardAmountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verif_card_amount);

        String last4digit = getIntent().getStringExtra("last4digit");
        // This is the profile id written to USERINFO during sign-up. It is null if none was
        // stored, and is then sent as null.
        String profilId = getSharedPreferences("USERINFO", MODE_PRIVATE).getString("profilId", null);
        EditText montant = findViewById(R.id.montantDebite);
        ((TextView) findViewById(R.id.textInfo)).setText("Un montant a été débité sur votre carte **** " + last4digit
                + ". Saisissez ce montant pour confirmer votre carte.");

        // The amount is sent as trimmed text without parsing, so its format is left to the server.
        // Each tap enqueues a new call.
        findViewById(R.id.btnAction).setOnClickListener(v -> ApiClient.getApayClient().create(ApiInterface.class)
                .verifAmountCard(profilId, last4digit, montant.getText().toString().trim()).enqueue(new Callback<VisaPullRequest>() {
                    @Override
                    public void onResponse(Call<VisaPullRequest> call, Response<VisaPullRequest> response) {
                        // Retrofit gives a null body for non-2xx replies as well as empty ones, so
                        // both show the wrong-amount toast.
                        if (response.body() != null && response.body().result == 1) {
                            startActivity(new Intent(getApplicationContext(), VerifCardConfirmActivity.class));
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Montant incorrect", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<VisaPullRequest> call, Throwable t) {
                        // Reached for network or conversion failures, not for a wrong amount.
                        Toast.makeText(getApplicationContext(), "Echec de vérification, réessayez", Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
