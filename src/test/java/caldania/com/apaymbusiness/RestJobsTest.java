/*
 * Starts the registration, mobile money, statement and partner payment screens directly with the
 * extras each reads, runs them against the server from AppTest, and checks the screens and the
 * server's data. Sign-up and mobile money read the new or changed user back through user(). The
 * statement tests swap the transactionLimite handler so a call throws or returns a body that is
 * not JSON.
 */
package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import caldania.com.apaymbusiness.Activity.QrCode.QrCodePartenairePaymentActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterEmailActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMerchantDataActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterUserSuccesActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddMobileMoneyActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddMobileMoneySuccesActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddSourceActivity;
import caldania.com.apaymbusiness.Activity.Transaction.PdfViewerActivity;
import caldania.com.apaymbusiness.Activity.Transaction.TransactionHistoryActivity;

/** Jobs of the screens that nothing in the app opens, each started as Android could start it. */
public class RestJobsTest extends AppTest {

    /**
     * Linear scan of the server's users by profilId; null when none matches, so a caller chaining
     * get would throw NullPointerException.
     */
    private JsonObject user(String profilId) {
        for (JsonElement u : server.list("users"))
            if (u.getAsJsonObject().get("profilId").getAsString().equals(profilId)) return u.getAsJsonObject();
        return null;
    }

    /**
     * Casts without a check, so the view must be a TextView or a subclass.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void signUpRegistersTheNewMerchant() {
        // The extras carry phone, dial code and names; the merchant data screen later shows the
        // name KONE from them.
        RegisterEmailActivity mail = start(RegisterEmailActivity.class, new Intent().putExtra("textTel", "0102030405")
                .putExtra("textIndice", "225").putExtra("textName", "KONE").putExtra("textPrename", "AWA"));
        ((EditText) view(mail, R.id.email)).setText("awa.kone@mail.example");
        view(mail, R.id.btnAction).performClick();
        RegisterMerchantDataActivity data = next(RegisterMerchantDataActivity.class);
        assertEquals("KONE", text(view(data, R.id.nom)));
        view(data, R.id.btnAction).performClick();
        next(RegisterUserSuccesActivity.class);

        // After sign-up the new profilId sits in USERINFO and finds the created user, whose number
        // is dial code plus phone: 225 and 0102030405 give 2250102030405.
        JsonObject u = user(prefs("USERINFO").getString("profilId", null));
        assertEquals("2250102030405", u.get("clientNumcel").getAsString());
        assertEquals("awa.kone@mail.example", u.get("clientEmail").getAsString());
        assertTrue(u.has("merchant"));
    }

    @Test
    public void mobileMoneyAccountIsAdded() {
        // Profile 356 is set as the signed-in user before the screens start.
        prefs("USERINFO").edit().putString("profilId", "356").commit();
        view(start(AddSourceActivity.class, null), R.id.addMoneyOrange).performClick();
        AddMobileMoneyActivity form = next(AddMobileMoneyActivity.class);
        EditText number = view(form, R.id.numMobile);
        View save = view(form, R.id.btnAction);
        // 05123456 leaves save disabled while 07123456 enables it; the two numbers differ only in
        // their second digit.
        number.setText("05123456");
        assertFalse(save.isEnabled());
        number.setText("07123456");
        assertTrue(save.isEnabled());
        save.performClick();
        next(AddMobileMoneySuccesActivity.class);
        assertEquals("07123456", user("356").get("clientOrangeM").getAsString());
    }

    @Test
    public void statementListsSearchesByDateAndOpensThePdf() {
        TransactionHistoryActivity history = start(TransactionHistoryActivity.class, new Intent().putExtra("clientId", "12345678"));
        RecyclerView all = view(history, R.id.recyclerView_card), found = view(history, R.id.recyclerView_search);
        await(() -> all.getAdapter() != null);
        assertEquals(3, all.getAdapter().getItemCount());

        ((EditText) view(history, R.id.dateDebut)).setText("1/3/2021");
        ((EditText) view(history, R.id.dateFin)).setText("15/9/2021");
        view(history, R.id.validate).performClick();
        await(() -> found.getAdapter() != null);
        assertEquals(2, found.getAdapter().getItemCount());

        view(history, R.id.pdf).performClick();
        assertEquals("12345678", next(PdfViewerActivity.class).getIntent().getStringExtra("clientId"));
    }

    @Test
    public void statementReportsAnErrorStatusAndAFailedSearch() {
        // Every transactionLimite call now throws, so even the first load ends in the "Erreur"
        // toast.
        server.on("transactionLimite", c -> {
            throw new IllegalStateException("down");
        });
        TransactionHistoryActivity history = start(TransactionHistoryActivity.class, new Intent().putExtra("clientId", "12345678"));
        await(() -> "Erreur".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(history, R.id.dateDebut)).setText("1/3/2021");
        ((EditText) view(history, R.id.dateFin)).setText("15/9/2021");
        // Cleared so the next await sees the search's toast, not the one left by the load.
        ShadowToast.reset();
        view(history, R.id.validate).performClick();
        await(() -> "Erreur".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(history, R.id.reLoad).getVisibility());

        // The reply is now a body that is not JSON, which the search reports as "Erreur
        // d'execution" with loadGone2 hidden and reLoad shown.
        server.on("transactionLimite", c -> "<html>");
        view(history, R.id.reLoad).performClick();
        ((EditText) view(history, R.id.dateDebut)).setText("1/3/2021");
        ((EditText) view(history, R.id.dateFin)).setText("15/9/2021");
        view(history, R.id.validate).performClick();
        await(() -> "Erreur d'execution".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(history, R.id.loadGone2).getVisibility());
        assertEquals(View.VISIBLE, view(history, R.id.reLoad).getVisibility());
    }

    @Test
    public void partnerPaymentSplitsTheBillAddsATipAndAsksForTheCode() {
        QrCodePartenairePaymentActivity pay = start(QrCodePartenairePaymentActivity.class, new Intent()
                .putExtra("idReceiver", "23456789").putExtra("receiverNom", "KONAN").putExtra("receiverPrenom", "YAO")
                .putExtra("receiverChiffre", "4567").putExtra("mCustomerID", "12345678").putExtra("numCel", "2250707123456"));
        EditText bill = view(pay, R.id.montantConso);
        // Paying with an empty bill sends nothing to 2250707123456.
        view(pay, R.id.BT_TransMontant_Yes).performClick();
        assertNull(server.lastTo("2250707123456"));
        // With a bill of 12 000, two plus clicks and pConvives show a share of 8 000; one more
        // plus gives 6 000 and a minus brings back 8 000.
        bill.setText("12000");
        view(pay, R.id.diviseur).performClick();
        AlertDialog split = ShadowAlertDialog.getLatestAlertDialog();
        split.findViewById(R.id.plus).performClick();
        split.findViewById(R.id.plus).performClick();
        split.findViewById(R.id.pConvives).performClick();
        assertEquals("8 000", text(split.findViewById(R.id.montantPayer)));
        split.findViewById(R.id.plus).performClick();
        assertEquals("6 000", text(split.findViewById(R.id.montantPayer)));
        split.findViewById(R.id.moins).performClick();
        assertEquals("8 000", text(split.findViewById(R.id.montantPayer)));
        // repartitions writes the share into the bill field, replacing 12000 with 8 000.
        split.findViewById(R.id.repartitions).performClick();
        assertEquals("8 000", bill.getText().toString());

        // Five percentplus clicks give a 400 tip on 8 000, that is 5 percent, and the pay button
        // shows 8 000 + 400 = 8 400.
        for (int i = 0; i < 5; i++) view(pay, R.id.percentplus).performClick();
        assertEquals("400", text(view(pay, R.id.montantPercentPourboire)));
        assertEquals("PAYER 8 400 F", text(view(pay, R.id.BT_TransMontant_Yes)));

        // With a bill set, paying makes the server record a message to 2250707123456; the await
        // covers the request's delay.
        view(pay, R.id.BT_TransMontant_Yes).performClick();
        await(() -> server.lastTo("2250707123456") != null);
        assertNotNull(server.lastTo("2250707123456"));
    }
}
