/*
 * Shows the activity_tinker layout and holds no state or logic of its own.
 */
package caldania.com.apaymbusiness.Activity.Secure;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class TinkerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tinker);

    }
}
