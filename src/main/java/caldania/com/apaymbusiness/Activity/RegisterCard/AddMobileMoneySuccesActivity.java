/*
 * Confirms that a mobile money account was added. Its single button opens the dashboard and
 * finishes this screen, so Back does not return to it.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.R;

public class AddMobileMoneySuccesActivity extends AppCompatActivity {
    ExtendedFloatingActionButton btnAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mobile_money_succes);
        btnAction = findViewById(R.id.btnAction);
        btnAction.setText("Terminer");
        // Uses the same shared corner-radius integer resource as the form's save button.
        btnAction.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                startActivity(intent);
                // Only this screen is finished. Earlier screens, such as the mobile money form,
                // stay on the back stack under the dashboard.
                finish();
            }
        });



    }
}
