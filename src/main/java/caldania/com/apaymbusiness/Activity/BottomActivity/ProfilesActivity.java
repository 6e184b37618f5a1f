/*
 * Shows the signed-in merchant's profile screen. It reads name, phone number, avatar and profile
 * id from the USERINFO preferences, fills the header, and wires each row to another screen, an
 * outside app, or a server call. Password change posts the phone number to an SMS endpoint through
 * Volley, and only a successful reply opens the token confirmation screen with the returned code.
 * The lifecycle methods share the UNLOCK preference flag with CountDown and
 * UnlockWithMpinActivity: onStop starts the lock timer while the flag is "0", onResume cancels it
 * and asks for the MPIN when the flag is "1", and onDestroy writes "0" back.
 */
package caldania.com.apaymbusiness.Activity.BottomActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Ewallet.MesCartesActivity;
import caldania.com.apaymbusiness.Activity.FingerSettingActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterConfirmTokenActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Implements View.OnClickListener so the six contact and support rows share one switch-based
 * handler, while every other row gets its own anonymous listener in onCreate.
 */
public class ProfilesActivity extends AppCompatActivity implements View.OnClickListener
{

    private Bitmap bmp;
    private static final int REQUEST_IMAGE = 100;
    /**
     * Volley timeout in milliseconds for the SMS request; sendToken pairs it with zero retries, so
     * one attempt waits up to 70 seconds before the error listener runs.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    private static final String TAG = "MesCartesActivity";

    private LinearLayout profile, share, disconnect, fingerPrint, eWallet, Biometrie, LL_ReportBug, LL_LiveChat, LL_TonoteApp, LL_WhatsApp, LL_suggestion, LL_JoinbyPhone, LL_JoinbyMail ;

    private SharedPreferences sharedPreferences;

    private ImageView ui_imageView_profil;

    private String urlPictureUpload = "https://api.example/service/Controllers/tbl_client.ctrl.php?task=uploadPicture";

    /**
     * Base address for avatar images; onCreate appends the stored avatar file name to it.
     */
    private String url_photo = "https://api.example/service/images/";
    Switch aSwitch;

    String profilId, imagePath, numCel ;
    File destination;

    TextView fullName;

    LinearLayout changePass, changeMpin, btnFace, btnInsta, btnTwitter, btnWhats;

    FingerprintManager fingerprintManager;

    /**
     * Endpoint that sends the password-change SMS code; sendToken posts the merchant phone number
     * here and expects a JSON reply with msg and code.
     */
    private static final String urlsendSmsMerchant = "https://api.example/test/service/Controllers/tbl_client.ctrl.php?task=sendSmsMerchant";
    private static final int ACTIVITY_NUM = 3;
    CircleImageView profilImg;

    private String cameraFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);

        setupBottomNavigationView();

        // These values are written to USERINFO elsewhere; numCel and profilId are kept in fields
        // because the click listeners and sendToken's callbacks read them later.
        sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String avatar = sharedPreferences.getString("clientAvatar", null);
        numCel = sharedPreferences.getString("clientNumcel", null);
        String nom = sharedPreferences.getString("clientNom", null);
        String prenom = sharedPreferences.getString("clientPrenom", null);
        profilId = sharedPreferences.getString("profilId", null);

        // With an avatar name of "a.jpg" this gives url_photo followed directly by "a.jpg", with
        // no separator added.
        String photo = url_photo + avatar;

        // The biometrie row and the fingerPrint row both open FingerSettingActivity with the same
        // fade transition.
        Biometrie = (LinearLayout) findViewById(R.id.biometrie);

        Biometrie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), FingerSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        fullName = (TextView) findViewById(R.id.fullName);

        LL_JoinbyPhone = (LinearLayout) findViewById(R.id.LL_JoinbyPhone);
        LL_JoinbyMail = (LinearLayout) findViewById(R.id.LL_JoinbyMail);
        LL_ReportBug = (LinearLayout) findViewById(R.id.LL_ReportBug);
        LL_LiveChat = (LinearLayout) findViewById(R.id.LL_LiveChat);
        LL_TonoteApp = (LinearLayout) findViewById(R.id.LL_TonoteApp);
        LL_WhatsApp = (LinearLayout) findViewById(R.id.LL_WhatsApp);

        profile = findViewById(R.id.profile);
        changeMpin = findViewById(R.id.changeMpin);
        changePass = findViewById(R.id.changePass);
        btnFace = findViewById(R.id.btnFace);
        btnInsta = findViewById(R.id.btnInsta);
        btnTwitter = findViewById(R.id.btnTwitter);
        btnWhats = findViewById(R.id.btnWhats);
        share = findViewById(R.id.share);
        disconnect = findViewById(R.id.disconnect);
        fingerPrint = findViewById(R.id.fingerPrint);
        eWallet = findViewById(R.id.eWallet);

        ui_imageView_profil = (ImageView) findViewById(R.id.Recipient_Picture);
        profilImg = (CircleImageView) findViewById(R.id.profilImg);


        // Shows nom as stored, then prenom lowercased and passed through Func.toFirstCharUpperAll.
        fullName.setText(nom + " " + Func.toFirstCharUpperAll(prenom.toLowerCase()));

        // These six rows are routed to onClick(View) below, which picks the action by view id.
        LL_JoinbyPhone.setOnClickListener(this);
        LL_JoinbyMail.setOnClickListener(this);
        LL_ReportBug.setOnClickListener(this);
        LL_LiveChat.setOnClickListener(this);
        LL_TonoteApp.setOnClickListener(this);
        LL_WhatsApp.setOnClickListener(this);


        // Picasso loads the avatar only when a file name is stored; the placeholder shows while
        // the image downloads.
        if (avatar.length() != 0)
        {
            Picasso.with(getApplicationContext()).load(photo).placeholder(R.drawable.profile2).into(profilImg);

        }

        // The three social buttons open fixed pages through goToUrl, so the system chooses a
        // browser or matching app.
        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUrl("https://www.facebook.com/example-page/");
            }
        });

        btnInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUrl("https://www.instagram.com/example_page/");
            }
        });

        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUrl("https://twitter.com/ExamplePage");
            }
        });

        // This button and the LL_WhatsApp row both use goToWhatsApp, so both open the same chat.
        btnWhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToWhatsApp();
            }
        });


        fingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), FingerSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });

        disconnect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Func.desconn runs first, then every USERINFO key is removed; commit writes
                // synchronously, so the stored profile is already gone when this handler returns.
                Func.desconn(ProfilesActivity.this);
                sharedPreferences.edit().clear().commit();

            }
        });

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Plain-text share through a chooser, so the user picks any app that accepts
                // ACTION_SEND.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Partager notre application avec vos amis et proches");
                share.putExtra(Intent.EXTRA_TEXT, "Application Example Pay: " +
                        "Android: https://goo.gl/example, iOS: https://itunes.apple.com/fr/app/example-pay/id0000000000 ");
                startActivity(Intent.createChooser(share, "Partager le lien"));


            }
        });

        changePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // No screen opens here directly; the confirmation screen starts only after the
                // server answers sendToken with msg 1.
                sendToken(profilId);
            }
        });

        changeMpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens MPIN setup with the profile id and the textExist marker "exist"; what the
                // marker changes is decided by RegisterMPinActivity.
                Intent intent= new Intent(getApplicationContext(), RegisterMPinActivity.class);
                intent.putExtra("profilID", profilId);
                intent.putExtra("textExist", "exist");
                startActivity(intent);
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

            }
        });

        eWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the card list screen without extras and without a custom transition.
                Intent intent = new Intent(getApplicationContext(), MesCartesActivity.class);
                startActivity(intent);

            }
        });

      }

    /**
     * Handles only the rows registered with this in onCreate; any other id falls to the empty
     * default.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.LL_JoinbyPhone:
                // The dialog asks for confirmation first, because ACTION_CALL places the call at
                // once instead of opening the dialer.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfilesActivity.this);
                alertDialogBuilder.setTitle("Assistance");
                alertDialogBuilder
                        .setMessage("Est ce que vous êtes sure de vouloir appeler le numéro +2250100000000?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                String phoneNumber = "tel:+2250100000000";
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                                // ACTION_CALL needs CALL_PHONE; when it is not granted, the
                                // permission is requested with request code 0 and this handler
                                // returns without placing the call.
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(ProfilesActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 0);
                                    return;
                                }
                                startActivity(intent);

                            }
                        })

                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();

                break;


            // Email intent limited to the message/rfc822 type with an empty subject and body; if
            // no app can take it, the ActivityNotFoundException is turned into a toast.
            case R.id.LL_JoinbyMail:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try
                {
                    startActivity(Intent.createChooser(email, "Envoyer un mail..."));
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(getApplicationContext(), "Aucun client de messagerie n'est installé.",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Same email flow as LL_JoinbyMail, but addressed to the support mailbox.
            case R.id.LL_ReportBug:
                Intent email2 = new Intent(Intent.ACTION_SEND);
                email2.setType("message/rfc822");
                email2.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                email2.putExtra(Intent.EXTRA_SUBJECT, "");
                email2.putExtra(Intent.EXTRA_TEXT, "");
                try
                {
                    startActivity(Intent.createChooser(email2, "Envoyer un mail..."));
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(getApplicationContext(), "Aucun client de messagerie n'est installé.",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.LL_LiveChat:

                // Opens the live chat page with ACTION_VIEW, usually in the browser.
                String url_chat = "https://chat.example/livechat.html";
                Uri uri = Uri.parse(url_chat);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                break;

            case R.id.LL_TonoteApp:
                // The market: scheme opens the installed store app on this app's own listing,
                // using getPackageName so the id always matches the running build.
                Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri2);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | 	Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(myAppLinkToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    // Used when no app handles market: links; it opens the same listing on the web
                    // store.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                break;

            case R.id.LL_WhatsApp:
                goToWhatsApp();
                break;


            default:
                break;
        }

    }

    /**
     * Marks the profile tab before attaching the listener, so that initial selection cannot
     * trigger navigation. Home and paiement open their activities with no animation; returning
     * true keeps the tapped item shown as selected, and false for unknown ids leaves the selection
     * unchanged.
     */
    public void setupBottomNavigationView()
    {
        BottomNavigationView bottomNavigationViewEx = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationViewEx.setSelectedItemId(R.id.profile);

        bottomNavigationViewEx.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener()
                {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item)
                    {
                        boolean result = false;
                        switch(item.getItemId()) {

                            case R.id.home:
                                Intent intent2 = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                startActivity(intent2);
                                overridePendingTransition(0,0);
                                result = true;
                                break;

                            case R.id.paiement:
                                Intent intent4 = new Intent(getApplicationContext(), TransactionsActivity.class);
                                startActivity(intent4);
                                overridePendingTransition(0,0);
                                result = true;
                                break;

                            // Already on this screen, so the tab is only kept selected and nothing
                            // starts.
                            case R.id.profile:
                                result = true;
                                break;

                            default:
                                break;
                        }

                        return  result;

                    }

                });
    }


    /**
     * Posts numCel to urlsendSmsMerchant on the app-wide Volley queue. Volley delivers the reply
     * on the main thread, where the success listener parses JSON and starts
     * RegisterConfirmTokenActivity. The profilId parameter is passed on as an extra, while the
     * phone number is read from the field.
     */
    void sendToken(final String profilId)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlsendSmsMerchant,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d(TAG, "onResponse: " + response);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when msg is missing or not numeric, so a
                            // malformed reply ends up in the catch below.
                            int msg = jsonObject.getInt("msg");

                            // Only msg 1 counts as success and must carry code; any other value
                            // shows the already-registered toast.
                            if (msg == 1)
                            {

                                // The SMS code from the server is passed to the next screen, which
                                // compares it with what the user types.
                                String code = jsonObject.getString("code");

                                Intent intent = new Intent(getApplicationContext(), RegisterConfirmTokenActivity.class);
                                intent.putExtra("code_sms", code);
                                // textIndice gets the first three characters of the phone number,
                                // so a number starting "070" gives "070"; substring needs at least
                                // three characters.
                                intent.putExtra("textIndice", numCel.substring(0, 3));
                                // ExistKey, passKey and codeIn are fixed flags whose meaning
                                // belongs to RegisterConfirmTokenActivity.
                                intent.putExtra("ExistKey", 0);
                                intent.putExtra("profilId", profilId);
                                intent.putExtra("passKey", 1);
                                intent.putExtra("codeIn", 1);
                                intent.putExtra("textTel", numCel);
                                startActivity(intent);
                            } else
                                {
                                Toast.makeText(getApplicationContext(), "Vous êtes déjà inscrit. Connectez-voous", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e)
                        {
                            // A parse failure is only printed to the log, and the user gets no
                            // message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Timeouts, network failures and HTTP error statuses all land here and show the
                // same retry toast.
                Log.e(TAG, "onErrorResponse: " + error);
                Toast.makeText(getApplicationContext(), "Erreur de connexion, veuillez réessayer.", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                params.put("celMerchant", numCel);
                return params;
            }

        };

        // Zero retries means a timed-out request is not sent a second time, so the server gets at
        // most one SMS request per tap from this client.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);}

    /**
     * Replaces the default back behaviour and does not call super. It clears the task and starts
     * the dashboard, so back from the profile always lands on home with an empty back stack.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Parses the URL and starts ACTION_VIEW, leaving it to the system to pick the app that handles
     * it.
     */
    private void goToUrl (String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    /**
     * Starts the WhatsApp conversation component directly. The jid is the number with separators
     * stripped, followed by the WhatsApp user suffix. When WhatsApp is not installed, the
     * component cannot be found and the ActivityNotFoundException shows a toast.
     */
    private void goToWhatsApp () {
        String number = "2250100000001";
        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number)+"@s.whatsapp.net");
        try
        {
            startActivity(sendIntent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(getApplicationContext(), "WhatsApp n'est pas installé.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Cancels any pending lock countdown when the screen comes back. If the shared UNLOCK flag is
     * "1", it starts UnlockWithMpinActivity for result with request code 100 and EXIT set to true.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        Log.e("Life circle", "on Resume");

        //stop the timer
        CountDown.cancelTimer();
        // UNLOCK is a preferences file opened by name, so every activity that opens it reads and
        // writes the same UNLOCKSTATUS value.
        SharedPreferences mPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        String status = mPreferences.getString("UNLOCKSTATUS", null);


        if (status.equals("1"))
        {
            Intent intent = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            intent.putExtra("EXIT", true);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Cancels the timer and writes UNLOCKSTATUS "0". apply stores the value in memory right away
     * and writes it to disk in the background.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        /*
                stop the timer
             */

        CountDown.cancelTimer();
        Log.e("Life circle", "on Destroy");

        SharedPreferences mPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();

        mEditor.putString("UNLOCKSTATUS", "0");
        mEditor.apply();
    }

    /**
     * Runs when the screen is no longer visible; it logs the stored flag and starts CountDown only
     * while the flag is "0".
     */
    @Override
    public void onStop()
    {
        super.onStop();
        Log.e("Life circle", "on Stop");

        SharedPreferences mPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        String status = mPreferences.getString("UNLOCKSTATUS", null);
        Log.e("UNLOCK VALUE", status);
        // start the lock countdown only while the app is unlocked
        if (status.equals("0"))
        {
            // Receives this activity as the context, so the countdown starts from this screen each
            // time it stops while unlocked.
            CountDown.startTimer(this);
        }
    }
}
