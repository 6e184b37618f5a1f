/*
 * Menu for choosing which kind of payment source to add. addCarte opens the dashboard, and addVisa
 * opens AddCardVisaActivity. The three mobile money entries each open AddMobileMoneyActivity with
 * an "operateur" extra, which limits that form's spinner to one operator. The toolbar's up arrow
 * acts as the back button.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.R;

public class AddSourceActivity extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout addCarte;
    LinearLayout addVisa;
    LinearLayout addMoneyOrange;
    LinearLayout addMoneyMtn;
    LinearLayout addMoneyMoov;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_source);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorRedPure)));
        // setDisplayHomeAsUpEnabled(true) gives the toolbar a navigation icon, so
        // getNavigationIcon returns non-null here. SRC_ATOP tints the icon white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorwhite), PorterDuff.Mode.SRC_ATOP);
        // ARGB value for opaque white.
        toolbar.setTitleTextColor(0xFFFFFFFF);

        addCarte = (LinearLayout)findViewById(R.id.addCarte);
        addVisa = (LinearLayout)findViewById(R.id.addVisa);
        addMoneyOrange = (LinearLayout)findViewById(R.id.addMoneyOrange);
        addMoneyMtn = findViewById(R.id.addMoneyMtn);
        addMoneyMoov = findViewById(R.id.addMoneyMoov);

        // Opens the dashboard with no extras and without finishing this menu.
        addCarte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                startActivity(intent);
            }
        });

        addVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddCardVisaActivity.class);
                startActivity(intent);
            }
        });

        addMoneyOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddMobileMoneyActivity.class);
                // The extra becomes the form's only spinner entry. It must equal the literal name
                // the form checks, here "Orange CI", or the save button can never be enabled. The
                // same holds for "MTN CI" and "Moov CI" below.
                intent.putExtra("operateur", "Orange CI");
                startActivity(intent);
            }
        });

        addMoneyMtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddMobileMoneyActivity.class);
                intent.putExtra("operateur", "MTN CI");
                startActivity(intent);
            }
        });

        addMoneyMoov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddMobileMoneyActivity.class);
                intent.putExtra("operateur", "Moov CI");
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow does the same as Back. Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
    
}
