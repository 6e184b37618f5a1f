/*
 * Shows the splash layout for one second, then routes by the ACTIVE_PIN preference: an activePin
 * of 1 opens LoginWithPinCodeActivity, and any other value, including the default 0 when unset,
 * opens NewAuthActivity. The splash finishes itself after starting the next screen, so Back does
 * not return to it.
 */
package caldania.com.apaymbusiness.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.Activity.Login.LoginWithPinCodeActivity;
import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.R;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the redirect runs.
     */
    private static int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        SharedPreferences preferences = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        // Read once in onCreate and captured as final, so a change made during the delay is not
        // seen.
        final int activePin = preferences.getInt("activePin", 0);
        Log.e("TAG", "onCreate:  ----------activePin------------- "+activePin );
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        if(activePin == 1){
                            Intent mainIntent = new Intent(getApplicationContext(), LoginWithPinCodeActivity.class);
                            SplashScreenActivity.this.startActivity(mainIntent);
                            SplashScreenActivity.this.finish();
                        } else {
                            Intent mainIntent = new Intent(getApplicationContext(), NewAuthActivity.class);
                            SplashScreenActivity.this.startActivity(mainIntent);
                            SplashScreenActivity.this.finish();
                        }

                    }
                },
                SPLASH_TIME_OUT);
    }
}
