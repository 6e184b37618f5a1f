/*
 * Confirms a completed withdrawal by showing the amount from the amount extra, playing a sensory
 * branding animation, and then swapping it for a Lottie animation. Its button opens the dashboard.
 * updateSensoryBranding reads the branding options from SharedPrefUtils at the end of onCreate,
 * before either delayed task runs, so the animation uses the stored settings.
 */
package caldania.com.apaymbusiness.Activity.Settlement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pelvinex.SensoryBrandingView;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class SettlmentSuccessActivity extends AppCompatActivity {

    LottieAnimationView lottieView;
    ExtendedFloatingActionButton btnAction;
    TextView textTransfert;
    String mDispo, amount;

    SensoryBrandingView mSensoryBrandingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlment_success);
        mSensoryBrandingView = (SensoryBrandingView) findViewById(R.id.sensory_branding_view);

        textTransfert=(TextView) findViewById(R.id.textTransfert);
        btnAction=(ExtendedFloatingActionButton) findViewById(R.id.btnAction);
        Intent intent=getIntent();
        mDispo=intent.getStringExtra("montantDispo");
        amount=intent.getStringExtra("amount");

        // Both extras must be integer strings: parseInt throws on a null or non-numeric value, and
        // onCreate stops there.
        Integer.parseInt(mDispo);
        Integer.parseInt(amount);

        btnAction.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        btnAction.setText("Terminer");

        lottieView = (LottieAnimationView) findViewById(R.id.lottieView);
        // The message shows the withdrawn amount extra, formatted by Func, and not the balance.
        textTransfert.setText("Vous avez retiré "+ Func.formatNumber(amount)+" XOF \n"+
                " avec succès");


        // Both tasks are posted to the main looper from onCreate. At 100 ms the branding view
        // animates, and at 1000 ms it is hidden and the Lottie view shown, which gives the
        // branding animation about 900 ms on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sensoryBrandingViewTap(mSensoryBrandingView);
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSensoryBrandingView.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);

            }
        }, 1000);

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), DashboardHomeActivity.class);
                startActivity(intent);
            }
        });

        updateSensoryBranding();
    }

    /**
     * Copies the five stored options onto the branding view. When nothing was saved the
     * SharedPrefUtils defaults apply: a white backdrop, with sound, haptics and the check mark on
     * and constrained flags off.
     */
    private void updateSensoryBranding() {
        int mBackdropColor = SharedPrefUtils.getBackdropColor(this);
        boolean mConstrainedFlags = SharedPrefUtils.getConstrainedFlags(this);
        boolean mAudio = SharedPrefUtils.getAudio(this);
        boolean mHaptics = SharedPrefUtils.getHaptics(this);
        boolean mCheckMark = SharedPrefUtils.getCheckMark(this);

        mSensoryBrandingView.setBackdropColor(mBackdropColor);
        mSensoryBrandingView.setConstrainedFlags(mConstrainedFlags);
        mSensoryBrandingView.setSoundEnabled(mAudio);
        mSensoryBrandingView.setHapticFeedbackEnabled(mHaptics);
        mSensoryBrandingView.setHapticFeedbackEnabled(mHaptics);
        mSensoryBrandingView.setCheckMarkShown(mCheckMark);
    }

    /**
     * Acts on mSensoryBrandingView whatever view is passed in, so the delayed task passes that
     * same field.
     */
    public void sensoryBrandingViewTap(View view) {
        mSensoryBrandingView.animate();
        mSensoryBrandingView.isCheckMarkShown();
    }
}
