/*
 * Shows one of two success messages, chosen by the cardAdded extra: 1 means a card was also added,
 * and any other value or no extra means account only. Its Terminer button opens the dashboard.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.R;

/**
 * End of a sign-up: says so, then the dashboard.
 */
public class RegisterUserSuccesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_creation_successful);

        ((TextView) findViewById(R.id.textSuccess)).setText(getIntent().getIntExtra("cardAdded", 0) == 1
                ? "Votre compte a été créé et votre carte ajoutée avec succès" : "Votre compte a été créé avec succès");
        Button btnAction = findViewById(R.id.btnAction);
        btnAction.setText("Terminer");
        btnAction.setOnClickListener(v -> {
            Intent home = new Intent(getApplicationContext(), DashboardHomeActivity.class);
            // Starting the dashboard in a cleared task drops this screen and all earlier ones, so
            // Back from the dashboard does not return to the sign-up flow.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        });
    }
}
