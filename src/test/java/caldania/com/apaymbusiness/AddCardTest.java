/*
 * Robolectric tests for adding a card from the dashboard's Cartes tab against the BackEnd server.
 * Each test drives the screens as a user would, then checks both the views and the server's card
 * records. The private helpers build the path in order: form signs in and opens
 * AddCardVisaActivity, pan and expiry fill it, and addBySmsCode completes the SMS-code path up to
 * the success screen. The tests cover a holder confirmed by SMS code, a second card of a holder,
 * micro-debit confirmation with a wrong and then a right amount, refused and underfunded cards,
 * and the card list reloaded afterwards.
 */
package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardAbidjanNetSuccesActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardAmountActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardConfirmActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardVisaAbjTokenActivity;

public class AddCardTest extends AppTest {

    /** Shows the dashboard's Cartes tab (ViewPager2 creates its fragment on layout). */
    private void cartes(DashboardHomeActivity home) {
        await(() -> prefs("CARD_DATA").contains("response")); // the tab reads the list the card call stores
        ((ViewPager2) view(home, R.id.viewPager)).setCurrentItem(1, false);
        layout(home.getWindow().getDecorView());
        // idle(50) lets the work the new fragment posts run on the main looper.
        idle(50);
    }

    /** Signs in, opens the Cartes tab and taps "Ajouter". */
    private AddCardVisaActivity form() {
        DashboardHomeActivity home = signIn();
        cartes(home);
        tap(home, R.id.addCard);
        return next(AddCardVisaActivity.class);
    }

    /** Types text key by key into a field. */
    private void type(Activity screen, int id, String text) {
        EditText field = view(screen, id);
        // Appending one character at a time fires the field's text watchers once per key, as
        // typing would; grouping the digits and looking up the issuer react the same way they do
        // for a user.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
        idle(20);
    }

    /** Clears the card number (the form puts back its "4"), types a new one and waits for the issuer check. */
    private void pan(AddCardVisaActivity form, String pan) {
        ((EditText) view(form, R.id.numBank)).setText("");
        // The first digit is dropped because the form puts its "4" back after clearing:
        // "4703310000034567" is typed as "703310000034567".
        type(form, R.id.numBank, pan.substring(1));
        // Waits until either a bank name appears or the info box shows, so the wait ends for both
        // accepted and refused numbers.
        await(() -> !text(form, R.id.nomBank).isEmpty() || view(form, R.id.boxInfo).getVisibility() == View.VISIBLE);
    }

    private void expiry(AddCardVisaActivity form, String month, String year) {
        type(form, R.id.editMounth, month);
        type(form, R.id.year, year);
    }

    /**
     * Searches the server's cards array linearly by exact pan string and returns null when no
     * record matches.
     */
    private JsonObject cardWithPan(String pan) {
        for (JsonElement e : server.data.getAsJsonArray("cards"))
            if (e.getAsJsonObject().get("pan").getAsString().equals(pan)) return e.getAsJsonObject();
        return null;
    }

    /** The card-holder path of job 1, up to the success screen. */
    private VerifCardAbidjanNetSuccesActivity addBySmsCode() {
        AddCardVisaActivity form = form();
        pan(form, "4703310000034567");
        // The form groups the digits in fours as they are typed.
        assertEquals("4703 3100 0003 4567", text(form, R.id.numBank));
        assertEquals("UBA COTE D'IVOIRE", text(form, R.id.nomBank));
        // This issuer shows the custom id field, which is filled below before the holder check;
        // the Ecobank card in cardConfirmedByMicroDebit hides it.
        assertEquals(View.VISIBLE, view(form, R.id.customIdBox).getVisibility());
        expiry(form, "03", "27");
        type(form, R.id.customId, "23456789");
        // the nickname comes by a call of its own, sent with the holder check
        await(() -> view(form, R.id.checkSucces).isShown() && view(form, R.id.btnAction).isEnabled() && !text(form, R.id.nickName).isEmpty());
        assertEquals("CardNet UBA CI", text(form, R.id.nickName));
        tap(form, R.id.btnAction);

        VerifCardVisaAbjTokenActivity code = next(VerifCardVisaAbjTokenActivity.class);
        // The holder's number is shown with its 225 prefix, the same form under which the SMS is
        // looked up next.
        assertEquals("Nous l'avons envoyé au +2250505987654", text(code, R.id.textConfirm));
        // The code is the SMS's last four characters, set into the pin entry in one go.
        String sms = server.lastTo("2250505987654").text;
        ((EditText) view(code, R.id.txt_pin_entry)).setText(sms.substring(sms.length() - 4));
        return next(VerifCardAbidjanNetSuccesActivity.class);
    }

    @Test
    public void cardConfirmedBySmsCodeToItsHolder() {
        addBySmsCode();
        JsonObject card = cardWithPan("4703310000034567");
        // After success the card carries profilid 356, the fetched nickname and status 1.
        assertEquals("356", card.get("profilid").getAsString());
        assertEquals("CardNet UBA CI", card.get("nickname").getAsString());
        assertEquals(1, card.get("status").getAsInt());
    }

    @Test
    public void holderOfSeveralCardsIsFoundByHisFirstCard() {
        AddCardVisaActivity form = form();
        // A different PAN with another custom id; only the holder check and an enabled button are
        // required.
        pan(form, "4703310000011234");
        expiry(form, "03", "27");
        type(form, R.id.customId, "12345678");
        // No assertion follows: if the condition never holds, await throws an AssertionError after
        // about 10 seconds.
        await(() -> view(form, R.id.checkSucces).isShown() && view(form, R.id.btnAction).isEnabled());
    }

    @Test
    public void cardConfirmedByMicroDebit() {
        AddCardVisaActivity form = form();
        tap(form, R.id.scanCard);
        // Only the launched intent's action is checked; no scanner runs, so the number is then
        // typed by hand.
        assertEquals("cards.pay.paycardsrecognizer.sdk.SCAN_CARD", shadowOf(app).getNextStartedActivity().getAction());
        pan(form, "4319400000042222");
        assertEquals("ECOBANK COTE D'IVOIRE", text(form, R.id.nomBank));
        // This issuer hides the custom id box, so expiry, nickname and colour are filled without a
        // holder check before the button enables.
        assertEquals(View.GONE, view(form, R.id.customIdBox).getVisibility());
        expiry(form, "09", "27");
        ((EditText) view(form, R.id.nickName)).setText("Ecobank pro");
        tap(form, R.id.getCardColor);
        ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(2).performClick();
        assertEquals("#5EAEB6", text(form, R.id.colorHex));
        assertTrue(view(form, R.id.btnAction).isEnabled());
        tap(form, R.id.btnAction);

        VerifCardAmountActivity amount = next(VerifCardAmountActivity.class);
        JsonObject card = cardWithPan("4319400000042222");
        int debited = card.get("montantpreleve").getAsInt();
        // The server debits between 1 and 100 from a balance of 5000: a debit of 37 leaves 4963.
        assertTrue(debited >= 1 && debited <= 100);
        assertEquals(5000 - debited, card.get("balance").getAsInt());
        ((EditText) view(amount, R.id.montantDebite)).setText(String.valueOf(debited + 1));
        tap(amount, R.id.btnAction);
        // The wait rereads nbre_essai from the same record until it reads 1.
        await(() -> card.get("nbre_essai").getAsInt() == 1);
        assertEquals(0, card.get("status").getAsInt());
        assertNull(shadowOf(app).peekNextStartedActivity());
        ((EditText) view(amount, R.id.montantDebite)).setText(String.valueOf(debited));
        tap(amount, R.id.btnAction);
        next(VerifCardConfirmActivity.class);
        assertEquals(1, card.get("status").getAsInt());
        assertEquals("#5EAEB6", card.get("cardcolor").getAsString());
        assertEquals("Ecobank pro", card.get("nickname").getAsString());
    }

    @Test
    public void foreignCardShortBalanceAndRefusedCard() {
        AddCardVisaActivity form = form();
        pan(form, "4147200000001111");
        // A refused PAN shows the info box and keeps the expiry field and the button disabled.
        assertEquals("Cette non acceptée", text(form, R.id.textInfo));
        assertFalse(view(form, R.id.editMounth).isEnabled());
        assertFalse(view(form, R.id.btnAction).isEnabled());

        // Entering an accepted PAN hides the box and enables the expiry again, so the form
        // recovers without a restart.
        pan(form, "4319400000050000");
        assertEquals(View.GONE, view(form, R.id.boxInfo).getVisibility());
        assertTrue(view(form, R.id.editMounth).isEnabled());
        expiry(form, "09", "27");
        assertTrue(view(form, R.id.btnAction).isEnabled());
        tap(form, R.id.btnAction);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fond necessaire pour la verification non disponible.",
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        // Before the popup is answered the card is still tied to profile 356; the OK button clears
        // profilid, finishes this form and starts a new one.
        assertEquals("356", cardWithPan("4319400000050000").get("profilid").getAsString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddCardVisaActivity again = next(AddCardVisaActivity.class);
        assertNull(cardWithPan("4319400000050000").get("profilid"));
        assertTrue(form.isFinishing());

        // A third card that is refused only after submit: the info box shows, and the button,
        // expiry and bank-name fields become disabled.
        pan(again, "4319400000005678");
        expiry(again, "11", "27");
        assertTrue(view(again, R.id.btnAction).isEnabled());
        tap(again, R.id.btnAction);
        await(() -> view(again, R.id.boxInfo).getVisibility() == View.VISIBLE);
        assertFalse(view(again, R.id.btnAction).isEnabled());
        assertFalse(view(again, R.id.editMounth).isEnabled());
        assertFalse(view(again, R.id.nomBank).isEnabled());
    }

    @Test
    public void terminerReloadsCardsAndReturnsToDashboard() {
        VerifCardAbidjanNetSuccesActivity done = addBySmsCode();
        tap(done, R.id.btnAction);
        DashboardHomeActivity home = next(DashboardHomeActivity.class);
        // The tab is opened only once the card_sum preference reads 265000.
        await(() -> "265000".equals(prefs("CARD_BALANCE_SUM").getString("card_sum", null)));
        cartes(home);
        RecyclerView list = view(home, R.id.recyclerViewPhysique);
        layout(list);
        idle(50);
        StringBuilder shown = new StringBuilder();
        // Collects each row's visaNet text; the message of the assertTrue below prints them all if
        // no row shows "•••• 4567".
        for (int i = 0; i < list.getChildCount(); i++)
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.visaNet)).getText()).append('\n');
        assertTrue(shown.toString(), shown.toString().contains("•••• 4567"));
    }
}
