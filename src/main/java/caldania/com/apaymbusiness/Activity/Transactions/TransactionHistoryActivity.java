/*
 * Shows the transaction history layout; this class loads no data and binds no views.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class TransactionHistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
    }
}
