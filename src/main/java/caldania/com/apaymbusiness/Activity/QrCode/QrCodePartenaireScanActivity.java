/*
 * Adds nothing to AppCompatActivity, so it sets no layout.
 */
package caldania.com.apaymbusiness.Activity.QrCode;

import androidx.appcompat.app.AppCompatActivity;

public class QrCodePartenaireScanActivity extends AppCompatActivity {
}
