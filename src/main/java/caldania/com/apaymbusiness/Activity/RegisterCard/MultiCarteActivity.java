package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.Activity.Pager.CartePageFragment;

/**
 * The merchant's cards, with the button that links another one: hosts the cards page.
 */
public class MultiCarteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CartePageFragment()).commit();
        }
    }
}
