/*
 * Collects a withdrawal amount and a destination phone number for one mobile money operator,
 * chosen by the money extra, and enables the action button only when both pass checks. The amount
 * watcher reformats the field, shows a 2% fee and the net amount, and warns when the amount
 * exceeds the available balance. Both watchers pass an 8-character number to checkNumber.
 * checkNumber posts the number to a lookup service and, when the reply comes, compares the
 * reported operator with the money extra before it can enable the button. The watchers and the
 * response handler share the view fields and the three strings read from the intent in onCreate.
 */
package caldania.com.apaymbusiness.Activity.Settlement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class SettlementMobileMoneyAmountActivity extends AppCompatActivity {

    TextView montantDispo,businessName,checkAmountText,montantRecevoir,montantFrais;
    /**
     * Intent extras are read once in onCreate. mDispo must parse as an int after spaces are
     * removed, because the amount watcher and checkNumber parse it again on each check.
     */
    String mDispo,bName,money;
    MaterialEditText amountEnter,mobileNumber;
    Toolbar toolbar;
    ImageView logoMobileMoney,checkValid;
    ExtendedFloatingActionButton btnAction;

    /**
     * Endpoint that checkNumber posts each phone number to.
     */
    private static final String urlCheckNumber = "https://api.payments.example/test/service/Controllers/tbl_client.ctrl.php?task=getMobileOperator";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_mobile_money_amount);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set on the line above, so these calls
        // configure that layout toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        Intent intent=getIntent();
        mDispo=intent.getStringExtra("montantDispo");
        bName=intent.getStringExtra("businessName");
        money=intent.getStringExtra("money");

        montantDispo=(TextView) findViewById(R.id.montantDispo);
        businessName=(TextView) findViewById(R.id.businessName);

        // These two views are looked up and set again below, and that later text, with a space
        // before XOF, is what shows.
        montantDispo.setText(Func.formatNumber(mDispo)+"XOF");
        businessName.setText(bName);


        btnAction=(ExtendedFloatingActionButton)findViewById(R.id.btnAction);
        btnAction=(ExtendedFloatingActionButton)findViewById(R.id.btnAction);

        btnAction.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        // The button starts disabled, and only a matching checkNumber reply sets it enabled.
        btnAction.setEnabled(false);

        montantDispo=(TextView) findViewById(R.id.montantDispo);
        businessName=(TextView) findViewById(R.id.businessName);
        amountEnter=(MaterialEditText) findViewById(R.id.montantEnter);
        checkAmountText=(TextView) findViewById(R.id.checkAmountText);
        montantRecevoir=(TextView) findViewById(R.id.montantRecevoir);
        montantFrais=(TextView) findViewById(R.id.montantFrais);
        mobileNumber=(MaterialEditText) findViewById(R.id.mobileNumber);
        logoMobileMoney=(ImageView) findViewById(R.id.logoMobileMoney);
        checkValid=(ImageView) findViewById(R.id.checkValid);

        montantDispo.setText(Func.formatNumber(mDispo)+" XOF");
        businessName.setText(bName);

        // money must be non-null, because equals is called on it. A key outside the three handled
        // values leaves the layout's default logo.
        if (money.equals("orange")){
            logoMobileMoney.setImageResource(R.drawable.logomoborange);
        }else if (money.equals("mtn")){
            logoMobileMoney.setImageResource(R.drawable.logomobmtn);
        }else if (money.equals("moov")){
            logoMobileMoney.setImageResource(R.drawable.logomobmoov);
        }

        amountEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is detached while the field is rewritten so that setText does not
                // re-enter afterTextChanged, and it is reattached at the end.
                amountEnter.removeTextChangedListener(this);
                String str = editable.toString();
                if (!str.isEmpty()) {
                    // A 2% fee is deducted from the entered amount
                    Long montant = Long.parseLong(str.replace(" ", ""));
                    // Example: typing 10 000 gives montant 10000, fee round(200.0) = 200 and 9800
                    // to receive. Typing 125 gives round(2.5) = 3 and 122. Input must contain only
                    // digits and spaces, or parseLong throws.
                    Long mntFrais = Math.round(montant * 0.02);
                    Long mnRecevoir = montant - mntFrais;

                    amountEnter.setText(Func.formatNumber(str.replace(" ", "")));
                    // setText resets the cursor, so it is moved back to the end of the reformatted
                    // text.
                    amountEnter.setSelection(amountEnter.getText().length());

                    // solde is parsed as an int while the entry is a long, so the comparison
                    // widens solde.
                    int solde = Integer.parseInt(mDispo.replace(" ", ""));
                    long soldeSaisi = Long.parseLong(str.replace(" ", ""));

                    montantRecevoir.setText(String.valueOf(mnRecevoir));
                    montantFrais.setText(String.valueOf(mntFrais));

                    // An amount above the balance disables the button and shows the warning.
                    // Within the balance, the warning is hidden but the button is left as it is,
                    // because enabling is decided only in checkNumber.
                    if (soldeSaisi > solde) {
                        btnAction.setEnabled(false);
                        checkAmountText.setVisibility(View.VISIBLE);
                    } else {
                        checkAmountText.setVisibility(View.GONE);

                    }
                    // The phone is looked up again on each amount change, so a valid amount typed
                    // after a valid number can enable the button through a new lookup.
                    String phone = mobileNumber.getText().toString().replace(" ", "");
                    if (phone.length() == 8) {
                        checkNumber(phone);
                    } else if (phone.length() > 8) {
                        btnAction.setEnabled(false);
                    } else if (phone.length() < 8) {
                        btnAction.setEnabled(false);
                    }

                } else {
                    // Clearing the amount disables the button without changing the warning's
                    // visibility.
                    btnAction.setEnabled(false);
                }
                amountEnter.addTextChangedListener(this);
            }
        });

        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String num = editable.toString();
                    Log.d("TAG", "afterTextChanged: "+num);

                    // The amount is parsed only as a gate. An empty or non-numeric amount throws
                    // NumberFormatException, which the catch absorbs, so no lookup or icon change
                    // happens until an amount is present.
                    Long.parseLong(amountEnter.getText().toString().replace(" ", ""));

                    // Here the raw text is measured, while the amount watcher strips spaces first.
                    // Any length other than 8 disables the button and resets the check icon.
                    if (num.length() == 8) {
                        checkNumber(num);
                    } else if (num.length() > 8) {
                        btnAction.setEnabled(false);
                        checkValid.setBackgroundResource(R.drawable.ic_check);
                    } else if (num.length() < 8) {
                        btnAction.setEnabled(false);
                        checkValid.setBackgroundResource(R.drawable.ic_check);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends num as the numero form field in a POST through the app-wide Volley queue. The reply is
     * delivered later on the main thread and may arrive after newer edits to either field.
     */
    public void checkNumber(final String num){

        StringRequest gwRquest=new StringRequest(Request.Method.POST, urlCheckNumber, response -> {
            Log.e("TAG", "onResponse: ----------urlCheckNumber-------"+response);
            // A reply for a number that is no longer the one in the field is ignored.
            if (!mobileNumber.getText().toString().replace(" ", "").equals(num.replace(" ", ""))) {
                return;
            }
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(response);
                String oper=jsonObject.getString("operateur");
                // Only the first word of operateur is compared, ignoring case. Example: operateur
                // "Abc Money" gives op "Abc", which matches when the money key contains "abc".
                String op=oper.split(" ")[0];
                if (money.toLowerCase().contains(op.toLowerCase())){
                    // A matching operator with an empty amount field keeps the button disabled and
                    // leaves the icon unchanged.
                    if (!amountEnter.getText().toString().isEmpty()){
                        btnAction.setEnabled(true);
                        checkValid.setBackgroundResource(R.drawable.ic_icon_check_valid);

                        // The balance is checked again because the amount may have changed while
                        // the lookup was pending. Example: with balance 5000 and amount 6000, the
                        // button is disabled even for a matching operator.
                        int solde=Integer.parseInt(mDispo.replace(" ",""));
                        long soldeSaisi=Long.parseLong(amountEnter.getText().toString().replace(" ",""));

                        if (soldeSaisi>solde){
                            btnAction.setEnabled(false);
                        }else {
                            btnAction.setEnabled(true);
                        }


                    }else {
                        btnAction.setEnabled(false);
                    }


                }else {
                    // An operator mismatch disables the button and switches the icon to the delete
                    // drawable.
                    btnAction.setEnabled(false);
                    checkValid.setBackgroundResource(R.drawable.btn_dlete);
                }
            } catch (JSONException e) {
                // A malformed reply or a missing operateur key only prints the trace, and the
                // button keeps its previous state.
                e.printStackTrace();

            }

        }, error -> {

        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> header = new HashMap<>();
                header.put("User_Agent", Func.userAgent);
                header.put("AppVersion",Func.versionName);
                return header;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();

                map.put("numero", num);

                return map;

            }
        };

        // Each call queues its own request, so several lookups can be pending at once. The number
        // check at the top of the response keeps only the reply for the current number.
        AppController.getInstance().addToRequestQueue(gwRquest);
    }
}
