/*
 * Validates two name fields and forwards them to RegisterEmailActivity, together with the textTel
 * and textIndice extras this screen received. Nothing is stored or sent to a server here.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

/**
 * First sign-up step of a new number after its PIN: name and first name, then the e-mail step.
 */
public class RegisterNewClientActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new_client);

        EditText nom = findViewById(R.id.nom);
        EditText prenom = findViewById(R.id.prenom);
        findViewById(R.id.btnAction).setOnClickListener(v -> {
            String textName = nom.getText().toString().trim();
            String textPrename = prenom.getText().toString().trim();
            // Both values are trimmed first, so blanks are rejected. The screen stays open and
            // keeps what was typed.
            if (textName.isEmpty() || textPrename.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Tous les champs sont requis", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(getApplicationContext(), RegisterEmailActivity.class);
            // The phone extras are passed on unchanged, and are null if this screen was started
            // without them.
            intent.putExtra("textTel", getIntent().getStringExtra("textTel"));
            intent.putExtra("textIndice", getIntent().getStringExtra("textIndice"));
            intent.putExtra("textName", textName);
            intent.putExtra("textPrename", textPrename);
            startActivity(intent);
        });
    }
}
