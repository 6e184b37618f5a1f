/*
 * A second document-choice screen for registration. It reads the phone, indicator, password and
 * mpin from the launching Intent, lets the user pick a document in a radio group, and on continue
 * opens RegisterVerifyIdentityCard. Unlike the choice screen, it passes the picked button's label
 * as doctype alongside the doc code. It does not finish itself, so Back returns here.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import caldania.com.apaymbusiness.R;

public class RegisterVerifyIdentityType extends AppCompatActivity {

    protected MaterialEditText docType;
    protected Button continous;
    private RadioGroup radioDocGroup;
    private RadioButton radioDocButton;
    protected Intent intent;
    protected Intent incomingIntent;
    protected String textIndice;
    protected String textPassWord;
    protected String textTel;
    protected String mpin;
    protected String type;

    protected ImageView choiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify_identity_type);

        // These values are only forwarded; a missing extra is read as null and passed on as null.
        incomingIntent = getIntent();
        textTel = incomingIntent.getStringExtra("textTel");
        textIndice = incomingIntent.getStringExtra("textIndice");
        textPassWord = incomingIntent.getStringExtra("textPassWord");
        mpin = incomingIntent.getStringExtra("mpin");

        docType = (MaterialEditText) findViewById(R.id.documentType);
        continous = (Button) findViewById(R.id.btnAction);

        choiceType = (ImageView) findViewById(R.id.checkType);

        addListenerOnButton();
            }


    public void addListenerOnButton() {

        radioDocGroup = (RadioGroup) findViewById(R.id.radioDoc);
        radioDocGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any check enables the continue button; onCreate does not set the button's
                // starting state, so the layout decides it.
                continous.setEnabled(true);
                int selectedDocId = radioDocGroup.getCheckedRadioButtonId();
                radioDocButton = (RadioButton) findViewById(selectedDocId);

                docType.setText(radioDocButton.getText());

                // The code sent as doc is "0" for radioCNI, "1" for radioPASS and "2" for radioPC.
                // For example, checking radioPC sends doc "2" with that button's label as doctype.
                switch (i) {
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

        continous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String docString = docType.getText().toString();
                // In this class docType is set only from a checked button, so an empty label means
                // none has been checked yet and nothing is started.
                if (!docString.isEmpty()) {


                    intent = new Intent(getApplicationContext(), RegisterVerifyIdentityCard.class);
                    // doctype carries the visible label text while doc carries the numeric code,
                    // and the next screen gets both.
                    intent.putExtra("doctype", docString);
                    intent.putExtra("doc",type);
                    intent.putExtra("textPassWord", textPassWord);
                    intent.putExtra("textIndice", textIndice);
                    intent.putExtra("textTel", textTel);
                    intent.putExtra("mpin", mpin);
                    startActivity(intent);
                }
            }
        });
    }
}
