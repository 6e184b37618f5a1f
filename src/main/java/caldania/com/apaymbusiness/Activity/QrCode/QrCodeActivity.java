/*
 * Shows the activity_qr_code screen and wires only its back control, which closes the screen. The
 * scanQrCode image is looked up but gets no listener.
 */
package caldania.com.apaymbusiness.Activity.QrCode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class QrCodeActivity extends AppCompatActivity {

    LinearLayout goback;
    ImageView scanQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        goback = findViewById(R.id.goBack);
        scanQrCode = findViewById(R.id.scanQrCode);

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes this activity, returning to whichever screen started it.
                finish();
            }
        });
    }
}
