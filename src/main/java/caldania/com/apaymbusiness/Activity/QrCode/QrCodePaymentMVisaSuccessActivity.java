/*
 * Confirms a finished purchase: it reads merchantName and transactionAmount from the launching
 * Intent and shows them under the toolbar, which is installed as the action bar. One button
 * returns to the dashboard. The caller must set both extras; a missing amount shows as empty, and
 * a missing merchant shows as Chez null.
 */
package caldania.com.apaymbusiness.Activity.QrCode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.R;

public class QrCodePaymentMVisaSuccessActivity extends AppCompatActivity {

    Toolbar toolbar;
    Button btn_finish;
    TextView transactionA, merchantN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_payment_mvisa_success);


        // toolbar fancy stuff
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns non-null here only because setSupportActionBar ran just
        // before; putting these calls first would throw a NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Achat effectué");

        transactionA = findViewById(R.id.transactionAmount);
        merchantN = findViewById(R.id.merchantName);
        btn_finish = findViewById(R.id.btn_finish);

        Intent intent = getIntent();
        String merchantName = intent.getStringExtra("merchantName");
        String transactionAmount = intent.getStringExtra("transactionAmount");

        transactionA.setText(transactionAmount);
        // Plain string concatenation, so a null merchantName becomes the literal text null.
        merchantN.setText("Chez " + merchantName);

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the dashboard, then finishes this screen so Back does not return to the
                // confirmation. No Intent flags are set, so earlier activities stay on the stack
                // below the new dashboard.
                Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
