/*
 * Shows the signed-in client's profile from the USERINFO preferences and offers support actions
 * (mail, phone call, live chat, store rating, WhatsApp, sharing), a logout row and a fingerprint
 * switch stored in ACTIVE_FINGER. onCreate reads the stored name, number and avatar, fills the
 * views and registers the activity itself as click listener for the contact rows, which onClick
 * dispatches by view id, while share, disconnect and the switch get their own listeners. When a
 * REQUEST_IMAGE result arrives, onActivityResult decodes the file held in destination into bmp,
 * shows it, and queues a Volley POST whose "avatar" field is the Base64 text from getStringImage.
 */
package caldania.com.apaymbusiness.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class ProfilActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    private SharedPreferences sharedPreferences;
    /**
     * Upload endpoint for the new picture; the request body sent here carries the single "avatar"
     * form field built in getParams.
     */
    private String urlPictureUpload = "https://api.payapp.example/service/Controllers/tbl_client.ctrl.php?task=uploadPicture";
    /**
     * Request code matched in onActivityResult; any other code, or a cancelled result, is only
     * logged there.
     */
    private static final int REQUEST_IMAGE = 100;
    private ImageView ui_imageView_profil;

    private TextView TV_UserName, TV_UserPhone, TV_UserID;
    /**
     * Holds the last decoded capture; Volley reads it again when it builds the request body, so it
     * must still hold that image when the queued request runs.
     */
    private Bitmap bmp;

    /**
     * Base address to which the stored avatar file name is appended to form the picture to load.
     */
    private String url_photo = "https://api.payapp.example/service/images/";
    private LinearLayout LL_JoinbyPhone, LL_JoinbyMail, LL_ReportBug, LL_LiveChat, LL_TonoteApp, disconnect, share, LL_WhatsApp, LL_suggestion;
    Switch aSwitch;
    FingerprintManager fingerprintManager;
    LinearLayout fingerPrint;
    File destination;
    CircleImageView profilImg;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        // Missing keys come back as null, which the display code below does not filter out.
        sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String clientAvatar = sharedPreferences.getString("clientAvatar", null);
        String client_numcel = sharedPreferences.getString("clientNumcel", null);
        String client_nom = sharedPreferences.getString("clientNom", null);
        String client_prenom = sharedPreferences.getString("clientPrenom", null);
        String clientVip = sharedPreferences.getString("clientVip", null);
        // Built even when no avatar is stored (it then ends in "null"); the check before the
        // Picasso call decides whether it is used.
        String photo = url_photo + clientAvatar;

        TV_UserName = (TextView) findViewById(R.id.TV_User_Name);
        TV_UserPhone = (TextView) findViewById(R.id.TV_User_Phone);
        LL_JoinbyPhone = (LinearLayout) findViewById(R.id.LL_JoinbyPhone);
        LL_JoinbyMail = (LinearLayout) findViewById(R.id.LL_JoinbyMail);
        LL_ReportBug = (LinearLayout) findViewById(R.id.LL_ReportBug);
        LL_LiveChat = (LinearLayout) findViewById(R.id.LL_LiveChat);
        LL_TonoteApp = (LinearLayout) findViewById(R.id.LL_TonoteApp);
        LL_WhatsApp = (LinearLayout) findViewById(R.id.LL_WhatsApp);
        LL_suggestion = (LinearLayout) findViewById(R.id.LL_suggestion);
        share = (LinearLayout) findViewById(R.id.share);
        disconnect = (LinearLayout) findViewById(R.id.disconnect);
        aSwitch = (Switch) findViewById(R.id.activeFinger);
        fingerPrint = (LinearLayout) findViewById(R.id.fingerPrint);

        ui_imageView_profil = (ImageView) findViewById(R.id.Recipient_Picture);
        profilImg = findViewById(R.id.profilImg);


        // String concatenation turns absent keys into the text "null", so a missing name shows as
        // "null null".
        TV_UserName.setText(client_nom + " " + client_prenom);
        // Same rule: with no stored number the label reads "TEL: +null".
        TV_UserPhone.setText("TEL: +" + client_numcel);

        // These seven rows all route to onClick below; share and disconnect use their own
        // anonymous listeners instead.
        LL_JoinbyPhone.setOnClickListener(this);
        LL_JoinbyMail.setOnClickListener(this);
        LL_ReportBug.setOnClickListener(this);
        LL_LiveChat.setOnClickListener(this);
        LL_TonoteApp.setOnClickListener(this);
        LL_WhatsApp.setOnClickListener(this);
        LL_suggestion.setOnClickListener(this);

        // Skips the load for a null or empty avatar name, leaving the image the layout defines.
        if (clientAvatar != null && clientAvatar.length() != 0){
            Picasso.with(getApplicationContext()).load(photo).into(profilImg);
        }


        // Defaults to 0 when the flag was never written; two separate checks follow, so a value
        // other than 0 or 1 leaves the switch as the layout sets it.
        int active = getSharedPreferences("ACTIVE_FINGER", Context.MODE_PRIVATE).getInt("active", 0);
        // The switch is set before its change listener is attached further down, so restoring the
        // saved state here does not write the preference back.
        if (active == 1) {

            aSwitch.setChecked(true);

        }if (active == 0) {

            aSwitch.setChecked(false);

        }
        // Below Android 6.0 fingerprintManager stays null and the row keeps the visibility from
        // the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Fingerprint API only available on from Android 6.0 (M)
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

            if (!fingerprintManager.isHardwareDetected()) {
                fingerPrint.setVisibility(View.GONE);
            } else {
                fingerPrint.setVisibility(View.VISIBLE);
            }
        }
        // Each toggle writes 1 or 0 synchronously with commit under the same key read at startup,
        // so the state survives the next launch.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPreferences.Editor editorfinger = getSharedPreferences("ACTIVE_FINGER", MODE_PRIVATE).edit();
                    editorfinger.putInt("active", 1);
                    editorfinger.commit();

                }else {
                    SharedPreferences.Editor editorfinger = getSharedPreferences("ACTIVE_FINGER", MODE_PRIVATE).edit();
                    editorfinger.putInt("active", 0);
                    editorfinger.commit();
                }
            }
        });



        // Logout is delegated entirely to Func.desconn with this activity as context.
        disconnect.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //Supprimer les donnéés de session de l'utilisateur
            Func.desconn(ProfilActivity.this);
        }
    });
        share.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                              // Plain-text share wrapped in a chooser, so the user
                                              // picks the target app each time.
                                              Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                              sharingIntent.setType("text/plain");
                                              sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Partager notre application avec vos amis et proches");
                                              sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Application PayApp: Android: https://short.payapp.example/android, iOS: https://apps.payapp.example/ios ");
                                        startActivity(Intent.createChooser(sharingIntent, "Partager le lien"));


                                            }
                                        });
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavViewBar);
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids not listed fall through and do nothing.
        switch (view.getId()){
            case R.id.LL_JoinbyMail:
                // The message/rfc822 type narrows the chooser to mail apps; if none can handle it
                // the catch shows a toast instead of crashing.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@payapp.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, "Envoyer un mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Aucun client de messagerie n'est installé.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.LL_JoinbyPhone:
                // Asks for confirmation first because ACTION_CALL places the call directly,
                // without the dialer's own confirmation.
                AlertDialog.Builder alertDialog  = new  AlertDialog.Builder(ProfilActivity.this);
                alertDialog.setTitle("Assistance");
                alertDialog.setMessage("Est ce que vous êtes sure de vouloir appeler le numéro +22500000000?");
                alertDialog.setPositiveButton("OK", new DialogInterface. OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent. ACTION_CALL , Uri. parse ("tel:+22500000000"));
                        // Without the CALL_PHONE grant, pressing OK asks for it; once granted, OK dials.
                        if (ActivityCompat.checkSelfPermission(ProfilActivity.this.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ProfilActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                            return;
                        }
                        startActivity(intent);
                    }
                });

                // The empty handler only lets the button dismiss the dialog.
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                alertDialog.show();


                break;
            case  R.id.LL_LiveChat:

                String url = "https://support.payapp.example/livechat.html";
                // Opens the chat page in whichever app handles ACTION_VIEW for the web address.
                Intent chatL = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url );
                chatL.setData( uri );
                startActivity(chatL);
                break;

            case  R.id.LL_ReportBug:
                // Same mail flow as the contact row, sent to the support address.
                Intent si = new Intent(Intent.ACTION_SEND);
                si.setType("message/rfc822");
                si.putExtra(Intent.EXTRA_EMAIL, new String[]{"Support@payapp.example"});
                si.putExtra(Intent.EXTRA_SUBJECT, "");
                si.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(si, "Envoyer un mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Aucun client de messagerie n'est installé.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.LL_TonoteApp:

                // Tries the market: scheme first; the catch falls back to the web store page when
                // no app handles it.
                Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri2);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.LL_WhatsApp:
                // Targets the WhatsApp conversation component directly; the "jid" extra is the
                // digits followed by "@s.whatsapp.net", and a missing app is reported by the toast
                // in the catch.
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("22500000001") + "@s.whatsapp.net");
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp n'est pas installé.", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    //Fonction de capture
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // The destination field must point at the captured file before this result arrives.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Runs only for a successful REQUEST_IMAGE result; the decode, preview and upload all
            // happen in this one pass.
            FileInputStream in;
            BitmapFactory.Options options;
            try {
                in = new FileInputStream(destination);
                options = new BitmapFactory.Options();
                // BitmapFactory uses powers of two for this factor, so 10 acts as 8: a 4000x3000
                // photo decodes to about 500x375, which keeps the preview and upload small.
                options.inSampleSize = 10;

                imagePath=destination.getAbsolutePath();
                Log.e("imagePath",imagePath);
                bmp = BitmapFactory.decodeStream(in,null,options);
                // The stream is closed as soon as decoding ends; a close failure is only logged
                // and does not stop the upload.
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("erBitmap",e.toString());
                }
                ui_imageView_profil.setImageBitmap(bmp);

                // Success only logs the server's reply; failure logs it and tells the user with a
                // toast.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, urlPictureUpload, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("reponse",response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Erreponse",error.toString());
                        Toast.makeText(getApplicationContext(), "Erreur d'envoi de la photo", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it builds the body, so the encoding happens then,
                        // from whatever bmp holds at that moment.
                        String image=getStringImage(bmp);
                        Map<String,String> params=new Hashtable<String, String>();
                        params.put("avatar",image);

                        return params;
                    }
                };

                // Uses the app-wide queue from AppController; the reply arrives asynchronously
                // after this method has returned.
                AppController.getInstance().addToRequestQueue(stringRequest);



            } catch (FileNotFoundException e) {e.printStackTrace();
                // A missing capture file ends here with a log entry and no preview or upload.
                Log.e("erBitmap",e.toString());
            }
        }else Log.e("ErroImage","Request cancelled");
    }

    /**
     * Compresses at JPEG quality 100 into memory, then Base64-encodes with DEFAULT flags, which
     * wraps lines every 76 characters; the text is about 4/3 of the byte size, so a 300 KB JPEG
     * becomes roughly 400 KB of text.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }



}
