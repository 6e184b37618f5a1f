/*
 * Shows the transfer-type screen: onCreate reads the stored user profile, binds the option rows
 * and hides the loading row, and the cash pickup, bank account and mobile wallet rows each pass a
 * fixed status string to CashMoney. The lifecycle methods share an UNLOCK preference flag with
 * CountDown and UnlockWithMpinActivity. onStop starts the inactivity timer while the flag is "0",
 * onResume cancels it and asks for the MPIN when the flag is "1", and onDestroy cancels it and
 * writes "0" back. Back navigation returns to the dashboard as a fresh task.
 */
package caldania.com.apaymbusiness.Activity.BottomActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

import caldania.com.apaymbusiness.Adapter.ListContactAdapter;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.Model.ContactCustomer;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;

public class TransfertsActivity extends AppCompatActivity {

    private static final int ACTIVITY_NUM = 2;
    private static final int PICK_CONTACT = 1000;
    private final int REQUEST_CODE = 99;

    BigDecimal montantNow;
    LinearLayout mobileMoney,bankAccount,cashPickup,mobileMoneyMoov,carteTocarte,mobileMoneyOrange, mobileMoneyMtn, visaTocard, loadGone, carteTocarteDev;
    private Paint p = new Paint();
    private View view;
    RecyclerView recyclerView;
    private static final int RQS_PICK_CONTACT = 1;
    private String numCel;
    private Gson gson;
    private String avatar;
    private EditText editText_find,editText_find_Cel,numberForm;
    private TextView ui_textview_finded, favoriteDefaultText;
    private ProgressBar progressBar_contact;
    ListContactAdapter adapter;
    private LinearLayout ui_button_suivant,phoneContactNum;
    List<ContactCustomer> contactCustomerList;
    int customerID;
    private int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferts);

        // Reads the user info saved under USERINFO; the phone number must be present and at least
        // eight characters long, otherwise the substring call below throws.
        SharedPreferences prefs = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String profilId = prefs.getString("profilId", null);
        String numTel = prefs.getString("clientNumcel", null);
        String indice = prefs.getString("indice", null);
        // Keeps the last eight characters of the phone number, so a ten-character number yields
        // its characters 3 through 10; here the result is only logged.
        String endBin = numTel.substring(numTel.length() - 8);

        Log.d(VolleyLog.TAG, "onCreateView: "+endBin);

        mobileMoney = (LinearLayout) findViewById(R.id.mobileMoney);
        bankAccount = (LinearLayout) findViewById(R.id.bankAccount);
        cashPickup = (LinearLayout) findViewById(R.id.cashPickup);
        mobileMoneyMoov = (LinearLayout) findViewById(R.id.mobileMoneyMoov);
        carteTocarte = (LinearLayout) findViewById(R.id.carteTocarte);
        loadGone = (LinearLayout) findViewById(R.id.loadGone);
        visaTocard = (LinearLayout) findViewById(R.id.visaTocarte);
        carteTocarteDev = (LinearLayout) findViewById(R.id.carteTocarteDev);
        mobileMoneyOrange = (LinearLayout) findViewById(R.id.mobileMoneyOrange);
        mobileMoneyMtn = (LinearLayout) findViewById(R.id.mobileMoneyMtn);
        mobileMoneyMoov = (LinearLayout) findViewById(R.id.mobileMoneyMoov);

        Log.d(VolleyLog.TAG, "onCreateView: "+indice);
        Log.d(VolleyLog.TAG, "onCreateView: "+numTel);

        // The loading row is hidden at once because this screen loads nothing before showing its
        // options.
        loadGone.setVisibility(View.GONE);


        visaTocard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        cashPickup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each of the three wired rows passes its own status, CashPickup, BankAccount or
                // MobileWallet, so CashMoney can tell which option was tapped.
                String statut = "CashPickup";

                CashMoney(statut);

            }
        });

        bankAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String statut = "BankAccount";

                CashMoney(statut);

            }
        });

        mobileMoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String statut = "MobileWallet";

                CashMoney(statut);
            }
        });

        mobileMoneyOrange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        mobileMoneyMtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        mobileMoneyMoov.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        carteTocarte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


        carteTocarteDev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });




    }

    /**
     * Receives the status of the tapped row; its three callers each pass one of the string
     * constants set in onCreate.
     */
    public void CashMoney(String statut){

    }


    @Override
    public void onBackPressed() {

        // Does not call super, so the activity is not simply popped; the two flags clear the
        // current task and start the dashboard as the root of a new one, leaving nothing behind it
        // to go back to.
        Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein,  R.anim.fadeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Life circle","on Resume");
        // Cancels any timer started by onStop, so returning to the screen stops the countdown
        // before the lock flag is checked.
        CountDown.cancelTimer();
        SharedPreferences shared = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        String unlockValue = (shared.getString("UNLOCKSTATUS", null));


        // A stored status of "1" means the app must be unlocked again, so the MPIN screen is
        // started with EXIT set and request code 100; the flag is expected to exist here, since
        // equals is called on it directly.
        if(unlockValue.equals("1"))
        {

            Intent resIntent = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            resIntent.putExtra("EXIT",true);
            startActivityForResult(resIntent, 100);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and resets the shared flag to "0", so a destroyed screen leaves
        // neither a running countdown nor a pending unlock behind.
        CountDown.cancelTimer();
        Log.e("Life circle","on Destroy");

        SharedPreferences shared1 = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared1.edit();
        editor.putString("UNLOCKSTATUS", "0");
        editor.apply();
    }



    @Override
    public void onStop() {
        super.onStop();
        Log.e("Life circle","on Stop");

        SharedPreferences shared = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        String unlockValue = (shared.getString("UNLOCKSTATUS", null));


        Log.e("UNLOCK VALUE", unlockValue);


        // The countdown starts only while the flag is "0"; when "1" is already stored an unlock is
        // pending, so leaving the screen starts no new timer.
        if(unlockValue.equals("0"))
        {
            CountDown.startTimer(this);
        }

    }


}
