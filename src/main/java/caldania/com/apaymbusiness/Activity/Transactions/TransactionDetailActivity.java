/*
 * Screen that only shows the activity_transaction_detail layout; it reads no extras and loads no
 * data.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class TransactionDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
    }
}
