/*
 * Hosts a LinkFragment directly in the window's content view, with no layout of its own. The
 * savedInstanceState check keeps a restored activity from adding a second copy on top of the one
 * the fragment manager recreates.
 */
package caldania.com.apaymbusiness.Activity.Link;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * "Payez-moi" screen: hosts the payment-link page.
 */
public class DemandeLinkMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LinkFragment()).commit();
        }
    }
}
