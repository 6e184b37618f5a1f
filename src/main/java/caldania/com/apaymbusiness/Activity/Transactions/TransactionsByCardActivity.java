/*
 * Shows the header of one bank card above its transactions, using display values passed in the
 * Intent. onCreate sets up a titled toolbar with a gray background, copies the card's name, alias,
 * network and last four digits into text views, and tints the card image with the passed color.
 * The profilId and sourceid extras are read, but nothing in this class uses them.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldania.com.apaymbusiness.R;

public class TransactionsByCardActivity extends AppCompatActivity {

    EditText amountText;
    LinearLayout loadGone;
    TextView bankName,bankAlias,bankNetWork,last4digit;
    ImageView bgColorImg;

    Toolbar toolbar;
    TextView change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions_by_card);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle("Transactions");
        // Resources.getColor(int) resolves the color resource to an ARGB int, which ColorDrawable
        // needs.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorGrayP)));

        Intent intent = getIntent();
        String last4digitString = intent.getStringExtra("last4digit");
        String bankNameString = intent.getStringExtra("bankname");
        String bankAliasString = intent.getStringExtra("alias");
        String bankNetWorkString = intent.getStringExtra("network");
        String bgCOlorStringImg = intent.getStringExtra("cardcolor");
        String profilId = intent.getStringExtra("profilId");
        String sourceId = intent.getStringExtra("sourceid");

        bgColorImg = findViewById(R.id.bgColorImg);
        bankName = findViewById(R.id.bankName);
        bankAlias = findViewById(R.id.bankAlias);
        bankNetWork = findViewById(R.id.bankNetWork);
        last4digit = findViewById(R.id.last4digit);
        loadGone = findViewById(R.id.loadGone);


        bankName.setText(bankNameString);
        bankAlias.setText(bankAliasString);
        bankNetWork.setText(bankNetWorkString);
        last4digit.setText(last4digitString);

        // The cast below requires card_border_rounded to inflate as a GradientDrawable, such as a
        // shape drawable; otherwise a ClassCastException is thrown.
        bgColorImg.setBackgroundResource(R.drawable.card_border_rounded);
        GradientDrawable gradientDrawable = (GradientDrawable) bgColorImg.getBackground();
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on an unknown value. A missing "cardcolor" extra passes null
        // and also fails.
        gradientDrawable.setColor(Color.parseColor(bgCOlorStringImg));

    }
}
