package caldania.com.apaymbusiness.Activity.Transaction;

import android.os.Bundle;

/**
 * Shows the card holder's statement: the PDF reader, given the "clientId" extra as its file.
 */
public class PdfViewerActivity extends PdfReaderWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("file", getIntent().getStringExtra("clientId"));
        super.onCreate(savedInstanceState);
    }
}
