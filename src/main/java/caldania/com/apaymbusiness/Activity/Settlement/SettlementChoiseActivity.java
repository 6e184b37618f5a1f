/*
 * Shows the merchant's available balance and business name, both received from the caller, and
 * offers four settlement routes. The balance and name arrive as the extras montantDispo and
 * businessName and are passed on unchanged to the next screen. The card route opens
 * SettlementCardAmountActivity. The three mobile money routes all open
 * SettlementMobileMoneyAmountActivity and differ only in the operator key sent as the money extra.
 */
package caldania.com.apaymbusiness.Activity.Settlement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class SettlementChoiseActivity extends AppCompatActivity {

    TextView montantDispo,businessName;
    LinearLayout settleByOrange,settleByMTN,settleByMoov, settleByCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_choise);
        Intent intent=getIntent();
        // Both extras stay as strings: mDispo is formatted for display here but forwarded raw, so
        // each following screen parses it itself.
        String mDispo=intent.getStringExtra("montantDispo");
        String bName=intent.getStringExtra("businessName");

        montantDispo=(TextView) findViewById(R.id.montantDispo);
        businessName=(TextView) findViewById(R.id.businessName);
        settleByCard=(LinearLayout) findViewById(R.id.settleByCard);
        settleByOrange=(LinearLayout) findViewById(R.id.settleByOrange);
        settleByMTN=(LinearLayout) findViewById(R.id.settleByMTN);
        settleByMoov=(LinearLayout) findViewById(R.id.settleByMoov);

        // The currency suffix is appended after Func.formatNumber, with a separating space.
        montantDispo.setText(Func.formatNumber(mDispo)+" XOF");
        businessName.setText(bName);

        settleByCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card route sends only the name and balance, with no money extra.
                Intent intent=new Intent(getApplicationContext(), SettlementCardAmountActivity.class);
                intent.putExtra("businessName",bName);
                intent.putExtra("montantDispo",mDispo);
                startActivity(intent);
            }
        });
        // The three mobile money listeners build the same intent except for the money value. The
        // amount screen uses that value to pick a logo and to match it against the operator
        // reported for the phone number.
        settleByOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), SettlementMobileMoneyAmountActivity.class);
                intent.putExtra("businessName",bName);
                intent.putExtra("money","orange");
                intent.putExtra("montantDispo",mDispo);
                startActivity(intent);
            }
        });
        settleByMTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), SettlementMobileMoneyAmountActivity.class);
                intent.putExtra("businessName",bName);
                intent.putExtra("money","mtn");
                intent.putExtra("montantDispo",mDispo);
                startActivity(intent);
            }
        });
        settleByMoov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), SettlementMobileMoneyAmountActivity.class);
                intent.putExtra("businessName",bName);
                intent.putExtra("money","moov");
                intent.putExtra("montantDispo",mDispo);
                startActivity(intent);
            }
        });
        // Logs both received values at error level under tag TAG on every creation of the screen.
        Log.e("TAG", "onCreate: ---------montantDispo---------------->"+ mDispo +
                "---------------businessName----------->"+bName);
    }
}
