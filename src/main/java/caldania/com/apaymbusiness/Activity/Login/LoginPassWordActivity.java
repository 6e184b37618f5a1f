/*
 * Asks for the password for a phone number handed over by the previous screen. It posts the
 * country prefix, number and password to the merchant authentication endpoint and routes the user
 * according to the reply. onCreate reads the stored PIN state, resets the unlock flag, and wires
 * the password field so the connect button works only past five characters. A click calls Login
 * and then shows a blocking progress dialog. Login's response callback parses the JSON code and,
 * on success, stores profile and merchant data before opening either PIN registration or the
 * dashboard, while the outcome branches dismiss the dialog.
 */
package caldania.com.apaymbusiness.Activity.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.himanshusoni.edittextspinner.EditTextSpinner;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Adapter.ListableObjectSpinner;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.Pays;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;

public class LoginPassWordActivity extends AppCompatActivity {

    MaterialEditText passWord;
    EditTextSpinner spinneri;
    ExtendedFloatingActionButton btnConnexion, btnCreate;
    LinearLayout loadGone;
    TextView TVforgetPsw, register, countryCod;
    /**
     * The endpoint that Login posts the credentials to as a form request.
     */
    private static String logInUrl = "https://service.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=merchantAuth";
    /**
     * Read from ACTIVE_PIN in onCreate; it is 0 when nothing is stored, and the success path sends
     * that case straight to PIN registration.
     */
    int activePin;
    CheckBox KeepMeSigned;
    static String uriIndice = "https://service.example/xml/indiceCountry.xml";
    List<ListableObjectSpinner> listableObjectsIncdice;
    LinearLayout countrySelect;
    private int indiceIndex;
    private String indiceValue ="";
    boolean connected =false;
    /**
     * textNew is set to "new" in onCreate and forwarded as an extra. profilIdLocal is the profile
     * id saved in ACTIVE_PIN, and it is compared with the server's id after login.
     */
    String textNew, profilIdLocal, profilId, clientNumcel;
    MaterialEditText phoneNumber;
    List<Pays> listIndice = new ArrayList<>();
    ProgressDialog progressDialog;
    LinearLayout  spinner;
    Toolbar toolbar;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pass_word);
        // A single dialog is created here and reused by pDialog and by all the callback branches;
        // it is not visible until pDialog shows it.
        progressDialog = new ProgressDialog(LoginPassWordActivity.this);

        Intent intent = getIntent();

        // These extras from the launching screen are captured by the click listener and sent
        // unchanged as the indice and numcel form fields.
        String indice = intent.getStringExtra("textIndice");
        String number = intent.getStringExtra("textTel");

        Log.e("TAG", "onCreate: indice-------------------------- "+ indice );
        Log.e("TAG", "onCreate: number-------------------------- "+ number );

        // The defaults 0 and null apply when the keys are absent, for example before any PIN has
        // been registered on this device.
        SharedPreferences sp = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        activePin = sp.getInt("activePin", 0);
        profilIdLocal = sp.getString("profilId", null);
        clientNumcel = sp.getString("clientNumcel", null);

        Log.e("TAG", "onCreate: activePin-------------------------- "+ activePin );
        Log.e("TAG", "onCreate: profilIdLocal-------------------------- "+ profilIdLocal );

        // UNLOCKSTATUS is reset to "0" each time this screen is created; apply writes it
        // asynchronously.
        SharedPreferences lock = this.getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = lock.edit();

        edit.putString("UNLOCKSTATUS","0");
        edit.apply();

        textNew = "new";

        btnConnexion = this.<ExtendedFloatingActionButton>findViewById(R.id.btnAction);
        // The button starts disabled, and only the text watcher below enables it.
        btnConnexion.setEnabled(false);
        btnConnexion.setText("Connexion");
        btnConnexion.setCornerRadius(getResources().getInteger(R.integer.btnRounded));

        passWord = this.<MaterialEditText>findViewById(R.id.Password);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        // Focus goes to the password field before the keyboard is forced open, so typing lands
        // there at once; ADJUST_RESIZE shrinks the layout instead of letting the keyboard cover
        // it.
        passWord.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only once the password has at least 6 characters
                int lenght = s.toString().length();
                // For example, "abc12" (5 characters) leaves the button disabled and "abc123" (6)
                // enables it; deleting back to 5 disables it again.
                if(lenght > 5){
                    btnConnexion.setEnabled(true);
                }else {
                    btnConnexion.setEnabled(false);
                }
                // Moves the cursor back to the end after every edit.
                passWord.setSelection(passWord.getText().length());
            }
        });

        btnConnexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mot_de_pass = passWord.getText().toString();

                // toggleSoftInput flips the keyboard state, which was forced open in onCreate, and
                // STATE_ALWAYS_HIDDEN keeps the keyboard from coming back for this window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                if (!mot_de_pass.isEmpty()){

                    Log.d("TAG", "onClick: login requested");
                    // Login only queues the request and returns, and Volley delivers the callbacks
                    // later on the main thread, so pDialog shows the dialog before any callback
                    // tries to dismiss it.
                    Login(indice, number, mot_de_pass);
                    pDialog();

                } else {
                    // dismiss has no effect when the dialog is not showing, so this call is
                    // harmless here.
                    progressDialog.dismiss();
                    CustomToast.ToastWarning(getApplicationContext(), "Entrer vos identifiants de connexion");
                }
            }
        });
    }

    /**
     * Builds a POST StringRequest whose form body comes from getParams and hands it to
     * AppController's queue; the outcome arrives only through the two listeners. The parameters
     * are final because the anonymous classes capture them.
     */
    public void Login(final String indice, final String numcel, final String password){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, logInUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("TAG", "onResponse: "+response );
                        // A null body is handled the same way as wrong credentials.
                        if (response == null) {
                            Toast.makeText(getApplicationContext(), "Numéro ou mot de passe incorrecte", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        } else {
                            try {
                                // A malformed body or a missing or non-integer codeMsg throws
                                // JSONException, which the catch below turns into the generic
                                // error toast.
                                JSONObject jsonObject = new JSONObject(response);
                                int  msgCode = jsonObject.getInt("codeMsg");

                                Log.e("TAG", "onResponse: -----------msgCode-----------"+msgCode );

                                // Code 1 is success, 2 is a wrong number or password, 4 is a
                                // profile with no merchant account, and any other value gets the
                                // generic error message.
                                switch (msgCode) {
                                    case 1:

                                        // This local profilId shadows the field of the same name,
                                        // which stays unset.
                                        String profilId = jsonObject.getString("profilId");
                                        int clientRegister = jsonObject.getInt("clientRegister");

                                        if(clientRegister == 1){ // compte client register

                                            // All nine getString calls run before commit, so if
                                            // any key is missing, the JSONException skips the
                                            // commit and nothing is written. commit is
                                            // synchronous, so the data is saved before the next
                                            // activity starts.
                                            SharedPreferences user = getSharedPreferences("USERINFO", MODE_PRIVATE);
                                            SharedPreferences.Editor userEdit = user.edit();
                                            userEdit.putString("clientNumcel", jsonObject.getString("clientNumcel"));
                                            userEdit.putString("profilId", jsonObject.getString("profilId"));
                                            userEdit.putString("clientNom", jsonObject.getString("clientNom"));
                                            userEdit.putString("clientPrenom", jsonObject.getString("clientPrenom"));
                                            userEdit.putString("clientAvatar", jsonObject.getString("clientAvatar"));
                                            userEdit.putString("clientOrangeM", jsonObject.getString("clientOrangeM"));
                                            userEdit.putString("clientMtnM", jsonObject.getString("clientMtnM"));
                                            userEdit.putString("clientMoovM", jsonObject.getString("clientMoovM"));
                                            userEdit.putString("clientEmail", jsonObject.getString("clientEmail"));
                                            userEdit.commit();

                                            // The merchant data is stored as one string under its
                                            // own file; getString also returns a nested JSON
                                            // object as its JSON text.
                                            SharedPreferences merchantDatas = getSharedPreferences("MERCHANT_DATAS", MODE_PRIVATE);
                                            SharedPreferences.Editor merchantDatasEdit = merchantDatas.edit();
                                            merchantDatasEdit.putString("MERCHANT_DATAS", jsonObject.getString("merchantDatas"));
                                            merchantDatasEdit.commit();

                                            // If activePin is 0, go to PIN registration with
                                            // "exist". Otherwise, a matching stored profile goes
                                            // to the dashboard, a different one goes to PIN
                                            // registration with "exist", and no stored profile
                                            // goes to PIN registration with "new". For example,
                                            // activePin 1, a local id "42" and a server id "42"
                                            // lead to the dashboard.
                                            if(activePin == 0){

                                                Log.e("TAG", "onResponse: ----------------activePin0---------"+activePin);

                                                Intent intent = new Intent(LoginPassWordActivity.this.getApplicationContext(), RegisterMPinActivity.class);
                                                intent.putExtra("profilID", profilId);
                                                intent.putExtra("textExist", "exist");
                                                intent.putExtra("text", "exist");
                                                LoginPassWordActivity.this.startActivity(intent);
                                                // finish drops this screen so that Back from the
                                                // next screen does not return to it; the fade
                                                // transition is applied right after.
                                                finish();
                                                LoginPassWordActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                progressDialog.dismiss();

                                            } else {
                                                // This null check comes first because calling equals
                                                // on a null profilIdLocal would throw.
                                                if(profilIdLocal != null){

                                                    if(profilIdLocal.equals(profilId)){
                                                        Intent intent = new Intent(LoginPassWordActivity.this.getApplicationContext(), DashboardHomeActivity.class);
                                                        LoginPassWordActivity.this.startActivity(intent);
                                                        finish();
                                                        progressDialog.dismiss();
                                                    }else {
                                                        Intent intent = new Intent(LoginPassWordActivity.this.getApplicationContext(), RegisterMPinActivity.class);
                                                        intent.putExtra("profilID", profilId);
                                                        intent.putExtra("textExist", "exist");
                                                        LoginPassWordActivity.this.startActivity(intent);
                                                        finish();
                                                        LoginPassWordActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                        progressDialog.dismiss();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(LoginPassWordActivity.this.getApplicationContext(), RegisterMPinActivity.class);
                                                    intent.putExtra("profilID", profilId);
                                                    // This branch differs from the others in sending
                                                    // textNew ("new") as textExist, because no profile
                                                    // id is stored locally.
                                                    intent.putExtra("textExist", textNew);
                                                    LoginPassWordActivity.this.startActivity(intent);
                                                    finish();
                                                    LoginPassWordActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        } else if(clientRegister == 0){ // numero tel client exist non tbl client
                                            // This branch writes no preferences and forwards the
                                            // entered number as numTel, along with textNew.
                                            Intent intent = new Intent(LoginPassWordActivity.this.getApplicationContext(), RegisterMPinActivity.class);
                                            intent.putExtra("numTel", numcel);
                                            intent.putExtra("profilID", profilId);
                                            intent.putExtra("textExist", "exist");
                                            intent.putExtra("textNew", textNew);
                                            LoginPassWordActivity.this.startActivity(intent);
                                            finish();
                                            progressDialog.dismiss();
                                        }
                                        break;

                                    case 2:

                                        // The server rejected the number and password pair; the
                                        // user stays on this screen to retry.
                                        CustomToast.ToastError(getApplicationContext(), "Numéro ou mot de passe incorrecte");
                                        progressDialog.dismiss();
                                        break;

                                    case 4:

                                        CustomToast.ToastInfo(getApplicationContext(), "Vous n'avez pas de compte marchand associé á votre profil");
                                        progressDialog.dismiss();
                                        break;

                                    default:

                                        CustomToast.ToastError(getApplicationContext(), "Une erreur est survenue, veuillez réessayer");
                                        progressDialog.dismiss();
                                        break;
                                }

                            } catch (JSONException e) {
                                // A parse failure leaves the user on this screen with the dialog
                                // closed so they can try again.
                                e.printStackTrace();
                                progressDialog.dismiss();
                                CustomToast.ToastError(getApplicationContext(), "Une erreur est survenue, veuillez réessayer");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Impossible de se connecter au serveur,\n" +
                        "Vérifier votre connexion... ", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                params.put("indice", indice);
                params.put("numcel", numcel);
                params.put("password", password);

                return params;
            }
        };

        // Login returns right after queuing, and the listeners above handle the result.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The dialog cannot be cancelled, so Back cannot close it; only the response and error
     * callbacks dismiss it.
     */
    public void pDialog(){
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
