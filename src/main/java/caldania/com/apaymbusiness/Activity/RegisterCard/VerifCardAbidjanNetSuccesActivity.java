package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.os.Bundle;

/**
 * Card confirmed: the card-added screen, showing the caller's "cardData" message when given.
 */
public class VerifCardAbidjanNetSuccesActivity extends AddCardSuccesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("cardData");
        if (message != null) {
            textConfirm.setText(message);
        }
    }
}
