/*
 * Adds nothing to AppCompatActivity and sets no layout.
 */
package caldania.com.apaymbusiness.Activity.QrCode;

import androidx.appcompat.app.AppCompatActivity;

public class QrCodePaymentMVisaActivity extends AppCompatActivity {
}
