/*
 * Lets the registering user pick which identity document to verify, or skip that step. onCreate
 * copies the registration values from the launching Intent into fields. Checking a radio button
 * fills docType with that button's label, sets the type code and enables the continue button,
 * which then opens RegisterVerifyIdentityCard. Skipping opens RegisterMerchantDataActivity
 * instead, and Back opens RegisterMPinActivity. Each of these three paths finishes this screen
 * with a fade transition.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import caldania.com.apaymbusiness.R;

public class RegisterVerifyIdentityChoice extends AppCompatActivity {

    protected MaterialEditText docType;
    protected Button continuer;
    protected TextView pasMaintenant;

    private RadioGroup radioDocGroup;
    private RadioButton radioDocButton;

    protected Intent intent;
    protected Intent intentData;
    protected Intent intentType;
    protected Intent getIntent;

    protected String textExist;
    protected String textIndice;
    protected String textPassWord;
    protected String textTel;
    protected String mpin;
    protected String passKey;
    protected String code_sms;
    protected String type;
    protected String returningNew;

    protected ImageView choiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify_identity_choice);

        Intent intent = getIntent();
        textTel      = intent.getStringExtra("textTel");
        textIndice   = intent.getStringExtra("textIndice");
        textPassWord = intent.getStringExtra("textPassWord");
        mpin         = intent.getStringExtra("mpin");
        // code_sms, passKey, returningNew and textExist are used only to rebuild the extras for
        // RegisterMPinActivity in onBackPressed; the forward paths pass just the phone, indicator,
        // password and mpin.
        code_sms     = intent.getStringExtra("code_sms");
        passKey = intent.getStringExtra("passKey");
        returningNew = intent.getStringExtra("returningNew");
        textExist = intent.getStringExtra("textExist");

        docType = (MaterialEditText) findViewById(R.id.documentType);
        pasMaintenant = (TextView) findViewById(R.id.notNow);
        continuer = (Button) findViewById(R.id.btnAction);
        continuer.setText("Vérifier l'identité");
        // The button stays disabled until a document is picked, because only the radio group
        // listener enables it.
        continuer.setEnabled(false);

        pasMaintenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentData = new Intent(getApplicationContext(), RegisterMerchantDataActivity.class);
                // The skip path sends pos "1" and no doc value, so the next screen receives no
                // document choice.
                intentData.putExtra("pos", "1");
                intentData.putExtra("textPassWord", textPassWord);
                intentData.putExtra("textIndice", textIndice);
                intentData.putExtra("textTel", textTel);
                intentData.putExtra("mpin", mpin);
                startActivity(intentData);

                // finish removes this screen from the back stack, so Back from the next screen
                // does not return here.
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        addListenerOnButton();
    }

    public void addListenerOnButton(){

        radioDocGroup = (RadioGroup) findViewById(R.id.radioDoc);
        radioDocGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                continuer.setEnabled(true);
                // The checked id is read again from the group rather than taken from i; when a
                // button is checked, both name the same button.
                int selectedDocId = radioDocGroup.getCheckedRadioButtonId();
                radioDocButton = (RadioButton) findViewById(selectedDocId);

                docType.setText(radioDocButton.getText());

                // Maps the chosen button to the code passed as doc. For example, checking
                // radioPASS sets type to "1". Any id not listed here leaves type at its previous
                // value.
                switch (i){
                    case R.id.radioCNI:
                        type = "0";
                        break;

                    case R.id.radioPASS:
                        type = "1";
                        break;


                    case R.id.radioPC:
                        type = "2";
                        break;
                }


            }
        });

        continuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String docString = docType.getText().toString();
                // In this class docType is filled only by the radio listener, so empty text means
                // no document was picked and the click does nothing.
                if(!docString.isEmpty()) {
                        intentType = new Intent(getApplicationContext(), RegisterVerifyIdentityCard.class);
                        intentType.putExtra("textPassWord", textPassWord);
                        intentType.putExtra("textIndice", textIndice);
                        intentType.putExtra("textTel", textTel);
                        intentType.putExtra("mpin", mpin);
                        intentType.putExtra("doc", type);
                        startActivity(intentType);

                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts a new RegisterMPinActivity with the values received here, except mpin,
        // instead of simply popping this screen, and then finishes this one.
        Intent intent = new Intent(getApplicationContext(), RegisterMPinActivity.class);
        intent.putExtra("textPassWord", textPassWord);
        intent.putExtra("textIndice", textIndice);
        intent.putExtra("textTel", textTel);
        intent.putExtra("code_sms", code_sms);
        intent.putExtra("textExist", textExist);
        intent.putExtra("passKey", passKey);
        intent.putExtra("returningNew", returningNew);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout) ;
    }
}
