/*
 * Shows the agent cash-out screen by inflating its layout in onCreate, with no input handling or
 * requests of its own.
 */
package caldania.com.apaymbusiness.Activity.InOut;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class AgentCashOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_cash_out);
    }
}
