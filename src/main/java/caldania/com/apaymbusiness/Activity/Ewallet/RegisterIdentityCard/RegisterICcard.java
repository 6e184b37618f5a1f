/*
 * Sets up the identity-document screen by binding the header, portrait, signature and front and
 * back document image views, then disabling the next button. It reads profilId from the "USERINFO"
 * preferences and the numeric document type from the "doc" extra that the type-selection screen
 * puts in its launch intent.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

import caldania.com.apaymbusiness.R;

public class RegisterICcard extends AppCompatActivity {
    private static final String TAG = "caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard.RegisterICcard";

    protected Intent intent,getIntent;
    private AlertDialog loadingDialog;
    protected Integer type;
    private boolean doRfid;
    protected Bitmap portrait;
    protected Bitmap siganture;
    protected Bitmap documentImage_back;
    protected Bitmap documentImage_front;

    protected LinearLayout topInfo, Loader;
    protected Button suivant;

    protected String textIndice;
    protected String textPassWord;
    protected String textTel, Uname, Ucountry,profilId;

    //recup champs
    protected String surnames, sexe, address, job, dtexpire, numberpc, dtemit, birth, brnloc;
    protected String photoPiece = "";
    protected String signaturePiece = "";
    protected String imagePieceBk = "";
    private static final int REQUEST_BROWSE_PICTURE = 11;
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 22;
    protected ByteArrayOutputStream bStreamImage;
    protected ByteArrayOutputStream bStreamImageBk;
    protected ByteArrayOutputStream bStreamSignature;
    protected ByteArrayOutputStream bStreamPhoto;
    protected byte[] byteArrayImageBk = null;
    protected byte[] byteArraySignature = null;
    protected byte[] byteArrayPhoto = null;
    protected String number, mpin;
    private static final String URLINSERTIDENTITYCARD = "https://service.example/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=insertidentitycard";

    private TextView nameTv;
    private TextView showScanner;
    private ImageView portraitIv;
    private ImageView signatureIv;
    private ImageView docImageIv;
    private ImageView docImageBk;

    private int selectedPosition;
    private SharedPreferences sharedPreferences;
    private static final String MY_SHARED_PREFS = "MySharedPrefs";
    private static final String DO_RFID = "doRfid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify_identity_card);

        nameTv = (TextView) findViewById(R.id.nameTv);
        showScanner = (TextView) findViewById(R.id.showScannerLink);
        topInfo = (LinearLayout) findViewById(R.id.topInfoLayout);
        portraitIv = (ImageView) findViewById(R.id.portraitIv);
        signatureIv = (ImageView) findViewById(R.id.signatureIv);
        docImageIv = (ImageView) findViewById(R.id.documentImageIv);
        docImageBk = (ImageView) findViewById(R.id.documentImageBack);

        suivant = (Button) findViewById(R.id.btnAction);
        // Next starts disabled, and nothing in onCreate turns it back on.
        suivant.setEnabled(false);

        Loader = findViewById(R.id.loader);

        // Opens the same file that MY_SHARED_PREFS names, but spelled out as a literal, so
        // renaming one without the other would point the two at different files.
        sharedPreferences = getSharedPreferences("MySharedPrefs", MODE_PRIVATE);

        SharedPreferences getProfilId_shared_prefs = getSharedPreferences("USERINFO", MODE_PRIVATE);
        // profilId is null when the key was never saved, because null is the default passed here.
        profilId = getProfilId_shared_prefs.getString("profilId", null);
        getIntent = getIntent();
        // The extra is the string code chosen on the type screen ("0", "1" or "2"); for example,
        // "1" becomes 1. A missing extra gives null, which Integer.valueOf rejects with
        // NumberFormatException, so this screen must be launched with "doc" set.
        type = Integer.valueOf(getIntent.getStringExtra("doc"));

    }
}
