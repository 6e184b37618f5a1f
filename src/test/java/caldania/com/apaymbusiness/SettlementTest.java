/*
 * Drives the withdrawal screens and the agent cash-in screen from the dashboard, using the server
 * object inherited from AppTest, and checks fees, limits, balances and error paths. The helpers
 * are meant to be chained in order: comptes signs in and waits for the withdraw button, cardScreen
 * goes from that button through the choice screen to the card amount screen, paysTo waits until
 * that screen holds the target card number, and confirm taps the action button and enters the SMS
 * code. Each test then reads the server's card and cash-in records to check that the balances
 * changed.
 */
package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.robinhood.ticker.TickerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.InOut.AgentCashInActivity;
import caldania.com.apaymbusiness.Activity.InOut.AgentCashOutActivity;
import caldania.com.apaymbusiness.Activity.InOut.CashInSuccessPageActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Activity.Settlement.SettlementCardAmountActivity;
import caldania.com.apaymbusiness.Activity.Settlement.SettlementChoiseActivity;
import caldania.com.apaymbusiness.Activity.Settlement.SettlementMobileMoneyAmountActivity;
import caldania.com.apaymbusiness.Activity.Settlement.SettlmentSuccessActivity;
import caldania.com.apaymbusiness.Activity.TokenVerificationActivity;

public class SettlementTest extends AppTest {

    /** Signs in; returns the dashboard once the Comptes tab shows the balance and its withdraw button. */
    private DashboardHomeActivity comptes() {
        return comptes(signIn());
    }

    /**
     * Takes a dashboard that is already open, so a test that comes back from another screen can
     * wait on the same condition as after sign-in. The null check comes first so that
     * getVisibility cannot throw while the tab's layout is not there yet.
     */
    private DashboardHomeActivity comptes(DashboardHomeActivity home) {
        await(() -> home.findViewById(R.id.retraitBtn) != null && home.findViewById(R.id.retraitBtn).getVisibility() == View.VISIBLE);
        return home;
    }

    /** From the Comptes tab: Retrait, then the card. */
    private SettlementCardAmountActivity cardScreen(DashboardHomeActivity home) {
        tap(home, R.id.retraitBtn);
        SettlementChoiseActivity choice = next(SettlementChoiseActivity.class);
        // Each test that uses this helper starts from the 45 000 XOF available in the test data;
        // withdrawToPaymentCard later checks that the balance falls to 35 000.
        assertEquals("45 000 XOF", text(choice, R.id.montantDispo));
        tap(choice, R.id.settleByCard);
        return next(SettlementCardAmountActivity.class);
    }

    /** Waits until the card screen pays out to that card number, which a decryption call of its own fills. */
    private void paysTo(SettlementCardAmountActivity card, String pan) {
        // Calling equals on pan rather than on the field means a field that is still null cannot
        // throw inside the wait.
        await(() -> pan.equals(ReflectionHelpers.getField(card, "cardPan")));
    }

    /** Confirms the amount typed and enters the code sent to the merchant's phone; returns the success screen. */
    private SettlmentSuccessActivity confirm(SettlementCardAmountActivity card) {
        tap(card, R.id.btnAction);
        TokenVerificationActivity token = next(TokenVerificationActivity.class);
        // The code is the last four characters of the latest SMS the server recorded for the
        // merchant's number, so this line must run after the tap that sends it.
        String sms = server.lastTo("2250707123456").text;
        ((EditText) view(token, R.id.txt_pin_entry)).setText(sms.substring(sms.length() - 4));
        await(token::isFinishing);
        // Robolectric does not pass one activity's result back to the activity that started it, so
        // the token screen's result code and intent are handed to the card screen by hand.
        shadowOf(card).receiveResult(token.getIntent(), shadowOf(token).getResultCode(), shadowOf(token).getResultIntent());
        return next(SettlmentSuccessActivity.class);
    }

    @Test
    public void withdrawToPaymentCard() {
        DashboardHomeActivity home = comptes();
        // Waits for the default card, with its encrypted number, to be saved before the card
        // screen opens, because its label and payout number are checked right after.
        await(() -> prefs("DEFAULT_CARD").contains("encryptPan"));
        SettlementCardAmountActivity card = cardScreen(home);
        // Only the last four digits of 4703310000011234 are shown on the label; paysTo checks the
        // full number.
        assertEquals("Visa •••• 1234", text(card, R.id.visaNet));
        paysTo(card, "4703310000011234");
        EditText amount = view(card, R.id.montantEnter);
        // 3 000 000 000 is above the largest int, 2 147 483 647, and far above the balance, and
        // the button must stay disabled for it.
        amount.setText("3000000000");
        assertFalse(view(card, R.id.btnAction).isEnabled());
        // 50 000 is within int range but above the 45 000 available, so the over-balance message
        // shows and the button stays disabled.
        amount.setText("50000");
        assertEquals(View.VISIBLE, view(card, R.id.checkAmountText).getVisibility());
        assertFalse(view(card, R.id.btnAction).isEnabled());
        amount.setText("10000");
        // For 10 000 the fee is 200 (2%) and 9 800 reaches the card. These fields show plain
        // digits, while the success text later groups them as 9 800.
        assertEquals("200", text(card, R.id.montantFrais));
        assertEquals("9800", text(card, R.id.montantRecevoir));

        tap(card, R.id.btnAction);
        TokenVerificationActivity token = next(TokenVerificationActivity.class);
        // Picks a code that is sure to be wrong: if the SMS ends in 0000 the test types 1111,
        // otherwise it types 0000.
        String sms = server.lastTo("2250707123456").text, code = sms.substring(sms.length() - 4);
        ((EditText) view(token, R.id.txt_pin_entry)).setText(code.equals("0000") ? "1111" : "0000");
        await(() -> "Code erroné, veuillez vérifier et réessayer".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper by two minutes of fake time, so anything the token screen
        // posted with a delay after the wrong code gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(token.isFinishing());
        next(DashboardHomeActivity.class);

        // The card screen is still open after the failed attempt, so the same screen is confirmed
        // again, this time with the right code.
        SettlmentSuccessActivity done = confirm(card);
        assertTrue(text(done, R.id.textTransfert).startsWith("Vous avez retiré 9 800 XOF"));
        tap(done, R.id.btnAction);
        DashboardHomeActivity back = comptes(next(DashboardHomeActivity.class));
        // The balance drops by the full 10 000, from 45 000 to 35 000, not by the 9 800 paid out,
        // so the fee is charged to the merchant as well.
        assertEquals("35 000", ((TickerView) back.findViewById(R.id.tickerView)).getText());
    }

    @Test
    public void withdrawToAnotherCardChosenInTheSheet() {
        SettlementCardAmountActivity card = cardScreen(comptes());
        paysTo(card, "4703310000011234");
        tap(card, R.id.cardArea);
        // The card sheet is the first fragment of the card screen. Its RecyclerView creates no
        // child rows until it is laid out, so the root view is laid out before the rows are
        // counted.
        RecyclerView list = card.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        layout(list.getRootView());
        assertEquals(3, list.getChildCount());
        // Index 1 is the second of the three rows. Picking it changes both the label and the bank
        // line, and the payout number has to follow.
        tapRow(list, 1);
        assertEquals("Visa •••• 5678", text(card, R.id.visaNet));
        assertEquals("Visa Ecobank", text(card, R.id.bankName));
        paysTo(card, "4319400000005678");
        ((EditText) view(card, R.id.montantEnter)).setText("10000");
        // Reads the balance of the server's card record "99" before confirming. It must grow by 9
        // 800 (the 10 000 less the 200 fee), which shows the chosen card received the money, not
        // the default one.
        long before = card("99").get("balance").getAsLong();
        confirm(card);
        assertEquals(before + 9800, card("99").get("balance").getAsLong());
    }

    @Test
    public void withoutPaymentCardTheCardScreenSendsToAddOne() {
        // Changed on the server before sign-in, so the merchant has no favourite card when the
        // dashboard loads.
        card("98").addProperty("businessfavoricard", "0");
        DashboardHomeActivity home = comptes();
        // In this case the test waits for DEFAULT_CARD_KEY rather than for an encrypted card.
        await(() -> prefs("DEFAULT_CARD_KEY").contains("defaultCardKey"));
        SettlementCardAmountActivity card = cardScreen(home);
        assertEquals(View.GONE, view(card, R.id.cardArea).getVisibility());
        tap(card, R.id.boxAddCard);
        next(AddCardVisaActivity.class);
    }

    @Test
    public void mobileMoneyNumberMustBeOfTheChosenOperator() {
        DashboardHomeActivity home = comptes();
        tap(home, R.id.retraitBtn);
        SettlementChoiseActivity choice = next(SettlementChoiseActivity.class);
        // The operator is chosen on the choice screen, and the number typed afterwards is checked
        // against it.
        tap(choice, R.id.settleByOrange);
        SettlementMobileMoneyAmountActivity momo = next(SettlementMobileMoneyAmountActivity.class);
        ((EditText) view(momo, R.id.montantEnter)).setText("5000");
        // 5 000 gives a fee of 100, the same 2% as the card withdrawal.
        assertEquals("100", text(momo, R.id.montantFrais));
        EditText number = view(momo, R.id.mobileNumber);
        number.setText("07123456");
        await(() -> view(momo, R.id.btnAction).isEnabled());
        assertEquals(R.drawable.ic_icon_check_valid, shadowOf(view(momo, R.id.checkValid).getBackground()).getCreatedFromResId());
        // 05123456 differs from the accepted 07123456 only in its first two digits and is refused:
        // the button turns off and the icon switches to the delete drawable.
        number.setText("05123456");
        await(() -> !view(momo, R.id.btnAction).isEnabled()
                && shadowOf(view(momo, R.id.checkValid).getBackground()).getCreatedFromResId() == R.drawable.btn_dlete);
    }

    @Test
    public void agentCashInToCustomerCard() {
        DashboardHomeActivity home = comptes();
        tap(home, R.id.cashIn);
        AgentCashInActivity cashIn = next(AgentCashInActivity.class);
        ((EditText) view(cashIn, R.id.clientName)).setText("YAO KONAN");
        EditText pan = view(cashIn, R.id.panNumber);
        // Digits are appended one at a time, as typing would add them, so the field reacts to each
        // change; the 16 digits end up in four blocks of four.
        for (char c : "4703310000034567".toCharArray()) pan.append(String.valueOf(c));
        assertEquals("4703 3100 0003 4567", pan.getText().toString());
        await(() -> text(cashIn, R.id.bankName).equals("UBA COTE D'IVOIRE"));
        assertEquals("XOF", text(cashIn, R.id.cardCurrency));
        ((EditText) view(cashIn, R.id.amountEnter)).setText("20000");
        tap(cashIn, R.id.btnAction);
        // Waits until the server has any cashins list at all, then reads its first record:
        // merchant 12, 20 000, and the sender name that was typed.
        await(() -> server.data.has("cashins"));
        JsonObject in = server.list("cashins").get(0).getAsJsonObject();
        assertEquals("12", in.get("merchantId").getAsString());
        assertEquals(20000, in.get("amount").getAsLong());
        assertEquals("YAO KONAN", in.get("senderName").getAsString());
        // Card record 102 ends at 80 000 after the 20 000 cash-in, so the money went to the
        // customer's card.
        assertEquals(80000, card("102").get("balance").getAsLong());
        next(CashInSuccessPageActivity.class);

        // A card the processor refuses: the agent is told, and no success screen opens.
        pan.setText("");
        // pan is cleared first, so the appended digits form a new 16-digit number instead of
        // extending the old one.
        for (char c : "4703310000099999".toCharArray()) pan.append(String.valueOf(c));
        ((EditText) view(cashIn, R.id.amountEnter)).setText("5000");
        tap(cashIn, R.id.btnAction);
        await(() -> "Erreur... Veuillez reéssayer.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cash-in started no screen. The success screen from the first cash-in was
        // already taken by next above.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The server still holds one cash-in record, so the refused attempt stored nothing.
        assertEquals(1, server.list("cashins").size());

        tap(home, R.id.cashOut);
        next(AgentCashOutActivity.class);
    }
}
