/*
 * Shows the screen opened after a cash-in post returns msgCode 1; onCreate only inflates its
 * layout.
 */
package caldania.com.apaymbusiness.Activity.InOut;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class CashInSuccessPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_in_success_page);
    }
}
