/*
 * Checks a 4-digit code typed by the user: the screen shows the target number from the intent or
 * from the stored clientNumcel, and typing the fourth digit calls VerifCode, which sends the
 * stored number, the code and profilId through Retrofit. A two-minute on-screen countdown runs
 * alongside a separate Handler timer that opens DashboardHomeActivity after TOKEN_TIMEOUT_MS
 * unless the stop flag was set by a successful check or by Back. For the "setleCard" action a
 * valid code is returned to the caller as a RESULT_OK result. The lifecycle hooks share the UNLOCK
 * preference with CountDown: onStop starts it when the status is "0", onResume cancels it and
 * opens UnlockWithMpinActivity when the status is "1", and onDestroy resets the status to "0".
 */
package caldania.com.apaymbusiness.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Settlement.SettlementCardAmountActivity;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.Network.ApiInterface;
import caldania.com.apaymbusiness.Network.QueryResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;
import caldania.com.apaymbusiness.Utils.MyProgressDialog;

public class TokenVerificationActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected LinearLayout  sendSMS, callPhone, root, loadGone;
    public PinEntryEditText txtPinEntry;
    protected TextView textConfirm, numone, numtwo;
    TextView countDownText;
    Handler handler;
    private static final String TAG = "caldania.com.apaymbusiness.Activity.TokenVerificationActivity";
    /**
     * Read from USERINFO; these stored values, not the intent extras, are the parameters of the
     * verification call.
     */
    protected String profilId, userNumer;
    /**
     * 120000 ms is 2 minutes, the same span as initTime, so the dashboard redirect fires about
     * when the display reaches 0:00.
     */
    private static final long TOKEN_TIMEOUT_MS = 120000L;
    private CountDownTimer countDownTimer;
    /**
     * Rewritten on every tick with the remaining milliseconds, so it always holds the value the
     * label shows.
     */
    private int initTime = 2 * 60 * 1000; // 2 min in ms
    String action ;
    /**
     * Remaining whole seconds, set only in updateTimer.
     */
    int timeData ;
    /**
     * Set on a successful check or on Back; the delayed redirect reads it when it fires.
     */
    boolean stop = false ;
    SharedPreferences locksharedPreferences;
    String unlock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_verification);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        textConfirm = (TextView) findViewById(R.id.textConfirm);
        sendSMS = (LinearLayout) findViewById(R.id.smsSend);
        callPhone = (LinearLayout) findViewById(R.id.phoneCall);
        numone = (TextView) findViewById(R.id.numOne);
        numtwo = (TextView) findViewById(R.id.numTwo);
        root = (LinearLayout) findViewById(R.id.root);
        loadGone = (LinearLayout) findViewById(R.id.loadGone);
        countDownText = (TextView) findViewById(R.id.countDownText);
        handler = new Handler();

        Intent intent = getIntent();
        String code_sms = intent.getStringExtra("code_sms");
        // Chooses what a successful check does; only "setleCard" has a branch in VerifCode.
        action = intent.getStringExtra("action");
        // Used only for the labels; verification always sends the stored userNumer.
        String userNumber = intent.getStringExtra("userNumber");
        SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);

        profilId = sharedPreferences.getString("profilId", null);
        userNumer = sharedPreferences.getString("clientNumcel", null);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the code can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        if ( userNumber != null){
            textConfirm.setText("Nous l'avons envoyé au +" + userNumber);
            numone.setText("+"+userNumber);
            numtwo.setText("+"+userNumber);
        }else{
            textConfirm.setText("Nous l'avons envoyé au +" + userNumer);
            numone.setText("+"+userNumer);
            numtwo.setText("+"+userNumer);
        }


        // Send Pin to Enter by user
        txtPinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        txtPinEntry.requestFocus();
        txtPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the length reaches exactly 4; the progress dialog shown here is
                // hidden in both Retrofit callbacks. After a wrong code the field is cleared, so
                // the next four digits trigger a new check.
                if (s.length() == 4) {
                    MyProgressDialog.ShowProgressDialog(TokenVerificationActivity.this);
                    VerifCode(userNumer, s.toString(), profilId);
                }
            }
        });
        // The visible countdown and the redirect timer run independently; only the Handler timer
        // navigates.
        countDown();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the runnable fires, not when it is posted, so a success
                // or Back during the two minutes turns it into a no-op.
                if (!stop) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    Intent mainIntent = new Intent(TokenVerificationActivity.this.getBaseContext(), DashboardHomeActivity.class);
                    TokenVerificationActivity.this.startActivity(mainIntent);
                    TokenVerificationActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    TokenVerificationActivity.this.finish();
                }
            }
        }, TOKEN_TIMEOUT_MS);
    }


    public void countDown() {
        // Ticks every 1000 ms starting from the current initTime; onFinish is empty, so the label
        // keeps the last value written by a tick.
        countDownTimer = new CountDownTimer(initTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast is lossless because the value never exceeds the 120000 ms start.
                initTime = (int) millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void updateTimer() {
        // Example: 95000 ms gives 1 minute and 35 seconds, shown as "1:35"; 65000 ms gives 5
        // seconds, padded to "1:05".
        int minutes = initTime / 60000;
        int seconds = initTime % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countDownText.setText(timeLeftText);
        timeData = initTime/1000;



    }



    @Override
    public void onResume(){
        super.onResume();
        Log.e("Life circle", "on Resume");
        // Cancels the CountDown timer before checking whether the unlock screen has to be shown.
        CountDown.cancelTimer();
        locksharedPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        unlock = locksharedPreferences.getString("UNLOCKSTATUS",null);
        // A status of "1" opens UnlockWithMpinActivity for result with request code 100 and EXIT
        // set to true.
        if (unlock.equals("1")) {

            Intent intent = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            intent.putExtra("EXIT", true);
            startActivityForResult(intent, 100);

        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        CountDown.cancelTimer();
        // Both timers are cancelled, then the status is reset to "0" with apply, which writes
        // asynchronously.
        countDownTimer.cancel();
        Log.e("Life circle", "on Destroy");
        locksharedPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorunlock = locksharedPreferences.edit();
        editorunlock.putString("UNLOCKSTATUS", "0");
        editorunlock.apply();
    }
    @Override
    public void onStop(){
        super.onStop();
        Log.e("Life circle", "on Stop");
        locksharedPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        unlock = locksharedPreferences.getString("UNLOCKSTATUS",null);
        Log.e("UNLOCK VALUE", unlock );
        // CountDown starts only when the status is "0", so it does not start while an unlock is
        // pending.
        if (unlock.equals("0")) {
            CountDown.startTimer(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting stop first makes the pending redirect do nothing; the dashboard is then opened
        // here explicitly.
        stop = true;
        finish();
        startActivity(new Intent(getApplicationContext(), DashboardHomeActivity.class));

    }


    /**
     * Sends the request asynchronously with enqueue; on Android, Retrofit delivers both callbacks
     * on the main thread, which lets them touch the views.
     */
    public void VerifCode(final String userNumer, final String inputCode, final String profilId){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryResponse> call = apiInterface.verifCodeByNumber(userNumer,inputCode, profilId);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, Response<QueryResponse> response) {
                MyProgressDialog.HideProgressDialog();
                // Only HTTP 200 replies are parsed; any other status shows "Echec d'envoi" and
                // leaves the entered digits in place.
                if (response.code() == 200 ) {
                    QueryResponse responsebody = response.body();
                    // Result 1 means accepted, 0 a wrong code, and 4 exhausted attempts, handed to
                    // Func.showAuthenticationError; any other value clears the field and shows an
                    // error toast.
                    switch (responsebody.result) {
                        case 1:
                            // Set before the action switch, so the timed redirect is suppressed
                            // even when no action branch matches.
                            stop = true;
                            switch (action) {
                                case "setleCard": {
                                    Intent resultSetleCardAmount = new Intent(getApplicationContext(), SettlementCardAmountActivity.class);
                                    resultSetleCardAmount.putExtra("code",inputCode);
                                    // The entered code travels back under "code" to the caller's
                                    // onActivityResult; setResult only returns the intent, so the
                                    // class it names is never started.
                                    setResult(Activity.RESULT_OK, resultSetleCardAmount);
                                    finish();
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                    Func.hideSoftKeyboard(TokenVerificationActivity.this);
                                }
                                break;


                            }
                            break;

                        case 0: {
                                CustomToast.ToastError(getApplicationContext(),"Code erroné, veuillez vérifier et réessayer");
                                txtPinEntry.setText(null);
                                txtPinEntry.requestFocus();
                            }
                            break;

                        case 4: {
                            MyProgressDialog.HideProgressDialog();
                            Func.showAuthenticationError(TokenVerificationActivity.this, "Vous avez épuisé le nombre de tentatives pour ce code. Veuillez reprendre l’opération. Vous allez être redirigé." , "OK");
                            break;

                        }

                        default:
                             txtPinEntry.setText(null);
                             txtPinEntry.requestFocus();

                            CustomToast.ToastError(getApplicationContext(),"Le code à 4 chiffres est incorrecte");

                    }
                } else { CustomToast.ToastError(getApplicationContext(),"Echec d'envoi"); }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable throwable) {
                // On a network failure the dialog is hidden, the error logged and the field
                // cleared so the user can type the code again.
                MyProgressDialog.HideProgressDialog();
                Log.e("Failed Request Result",throwable.toString());
                CustomToast.ToastError(getApplicationContext(),"Echec d'envoi");
                txtPinEntry.setText(null);
                txtPinEntry.requestFocus();
            }
        });
    }






}
