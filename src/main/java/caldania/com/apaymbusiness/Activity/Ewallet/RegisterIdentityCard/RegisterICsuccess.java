/*
 * Shows a fixed success message once an identity document is added. From either the Terminer
 * button or the back key, it opens MesCartesActivity and closes itself with a fade.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.Activity.Ewallet.MesCartesActivity;
import caldania.com.apaymbusiness.R;

public class RegisterICsuccess extends AppCompatActivity{
    private static final String TAG = "Result";

    Button btnAction;
    TextView textsuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_creation_successful);

        textsuccess = findViewById(R.id.textSuccess);
        btnAction = findViewById(R.id.btnAction);

        textsuccess.setText("Votre piece d'identité a été ajoutée avec succès");

        btnAction.setText("Terminer");
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MesCartesActivity.class);
                RegisterICsuccess.this.startActivity(intent);

                // Finishing right after starting the next screen drops this confirmation from the
                // back stack. overridePendingTransition must come after the start and finish calls
                // to replace the default animation with the fade.
                RegisterICsuccess.this.finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

    }

    /**
     * Replaces the default return to the previous screen with the same route the button takes, and
     * super is not called.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(RegisterICsuccess.this,MesCartesActivity.class);
        RegisterICsuccess.this.startActivity(intent);

        this.finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
