/*
 * Screen that only shows the activity_business_profil_page layout; it loads no data and sets up no
 * listeners.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class BusinessProfilPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_profil_page);
    }
}
