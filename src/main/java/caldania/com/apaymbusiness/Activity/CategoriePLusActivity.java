/*
 * Screen that only displays the activity_categorie_plus layout and has no behaviour of its own.
 */
package caldania.com.apaymbusiness.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class CategoriePLusActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorie_plus);

    }
}
