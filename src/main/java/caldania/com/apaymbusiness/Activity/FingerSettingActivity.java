/*
 * Settings screen with one switch that turns fingerprint login on or off. The state is stored as
 * an int under key active in the private ACTIVE_FINGER preferences, 1 for on and 0 for off. The
 * switch is first set from the stored value, and each later change is written back.
 */
package caldania.com.apaymbusiness.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldania.com.apaymbusiness.R;

public class FingerSettingActivity extends AppCompatActivity {
    protected Switch aSwitch;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_setting);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar is non-null here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        aSwitch = (Switch) findViewById(R.id.activeFinger);

        // A missing key reads as 0, so the switch starts off. Any stored value other than 0 or 1
        // leaves the switch in its layout default.
        int currentStatus = getSharedPreferences("ACTIVE_FINGER", MODE_PRIVATE).getInt("active", 0);
        if (currentStatus == 1){
            aSwitch.setChecked(true);
        }
        if (currentStatus == 0){
            aSwitch.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so loading the saved state does
        // not write it back.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferences.Editor editor = getSharedPreferences("ACTIVE_FINGER", MODE_PRIVATE).edit();
                    editor.putInt("active", 1);
                    // commit writes synchronously, so the value is stored before the callback
                    // returns.
                    editor.commit();
                }else {
                    SharedPreferences.Editor editor = getSharedPreferences("ACTIVE_FINGER", MODE_PRIVATE).edit();
                    editor.putInt("active", 0);
                    editor.commit();
                }
            }
        });
    }


}
