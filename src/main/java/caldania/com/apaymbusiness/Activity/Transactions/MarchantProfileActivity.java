/*
 * Screen that only shows the activity_marchant_profile layout; it loads no data and sets up no
 * listeners.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class MarchantProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marchant_profile);
    }
}
