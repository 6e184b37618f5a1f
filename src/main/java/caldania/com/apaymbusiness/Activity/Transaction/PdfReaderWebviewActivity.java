/*
 * Displays a document from a fixed server folder inside a WebView. onCreate reads the "file" extra
 * from the launching intent and appends it to the folder address. It then loads the result through
 * an online document viewer with JavaScript enabled. A WebViewClient keeps followed links inside
 * the same view, and a WebChromeClient shows a non-cancelable progress dialog until loading
 * reports 100 percent.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import caldania.com.apaymbusiness.R;

public class PdfReaderWebviewActivity extends AppCompatActivity {

    protected String url;
    protected final String BaseURL = "https://docs.google.com/viewer?url=";
    protected final String WebsiteURL = "https://cards.example/pdf/facture/";

    protected String file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader_webview);

        // A missing extra gives null, which ends the loaded address with the text "null".
        file = getIntent().getStringExtra("file");

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);
        WebView browser = (WebView) findViewById(R.id.web_view);
        browser.requestFocus();
        browser.getSettings().setJavaScriptEnabled(true);
        // The PDF is displayed through the Google Docs viewer
        url = BaseURL + WebsiteURL + this.file;
        Log.e("URL", url);
        browser.loadUrl(url);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading in the same view and returning true keeps navigation inside this
                // activity instead of handing the link to another app.
                view.loadUrl(url);

                return true;
            }
        });

        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The user cannot cancel the dialog, so it goes away only when progress reaches
                // 100.
                if (newProgress < 100) {
                    pDialog.show();
                }

                if (newProgress == 100) {
                    pDialog.dismiss();
                }
            }
        });


    }
}
