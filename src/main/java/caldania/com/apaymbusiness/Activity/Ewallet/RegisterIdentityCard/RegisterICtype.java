/*
 * Lets the user pick an identity document type from a radio group and copies the chosen label into
 * a read-only text field. On Continue it opens RegisterICcard with both the label ("doctype") and
 * a numeric code ("doc").
 */
package caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard;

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

public class RegisterICtype extends AppCompatActivity {

    private RadioGroup radioDocGroup;
    private RadioButton radioDocButton;
    protected Intent intent, getIntent;
    protected String type;
    protected String textTel, textPassWord, textIndice, mpin;
    protected Button continous;
    protected MaterialEditText docType;
    protected ImageView choiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify_identity_type);

        docType = (MaterialEditText) findViewById(R.id.documentType);
        continous = (Button) findViewById(R.id.btnAction);
        // Both start disabled: the field is filled only by a radio choice, and Continue becomes
        // usable only once a choice is made.
        continous.setEnabled(false);
        docType.setEnabled(false);
        addListenerOnButton();
    }

    /**
     * Must run after the views are looked up in onCreate, because both listeners use continous and
     * docType.
     */
    public void addListenerOnButton() {

        radioDocGroup = (RadioGroup) findViewById(R.id.radioDoc);
        radioDocGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                continous.setEnabled(true);
                int selectedId = radioDocGroup.getCheckedRadioButtonId();
                radioDocButton = findViewById(selectedId);
                docType.setText(radioDocButton.getText());
                // Maps the checked button to the code that RegisterICcard parses: CNI gives "0",
                // PASS gives "1" and PC gives "2". Any other id leaves type at its previous value.
                switch (selectedId){
                    case R.id.radioCNI:type="0";break;
                    case R.id.radioPASS:type="1";break;
                    case R.id.radioPC:type="2";break;
                }
            }
        });
        continous.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String doctype = docType.getText().toString();

                    // Only the radio listener fills this field, so a non-empty label means a
                    // choice was made and type was set.
                    if (!doctype.isEmpty()) {
                        intent = new Intent(getApplicationContext(), RegisterICcard.class);
                        intent.putExtra("doctype", doctype);
                        intent.putExtra("doc", type);

                        // This screen is not finished, so going back from RegisterICcard returns
                        // here.
                        RegisterICtype.this.startActivity(intent);

                    }
                }
            });
        }

    }
