/*
 * Robolectric tests of the card screens after sign-in: the dashboard's Cartes tab, a single card's
 * page, and the e-wallet carousel reached from the profile. Each test drives the UI against the
 * BackEnd server, then checks the same effect in up to three places: the views, the server's
 * records through card(id_visa), and the card list the app keeps in the CARD_DATA preferences.
 * Helpers lay out windows so that lists and pagers create their rows, and they answer confirmation
 * dialogs. After each action the test takes the screen the app starts anew through next.
 */
package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.robinhood.ticker.TickerView;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.BottomActivity.ProfilesActivity;
import caldania.com.apaymbusiness.Activity.Ewallet.MesCartesActivity;
import caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard.RegisterICcard;
import caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard.RegisterICtype;
import caldania.com.apaymbusiness.Activity.Pager.SingleCardPageActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardAbidjanNetActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardAbidjanNetSuccesActivity;

public class CardsTest extends AppTest {

    /**
     * Overload of AppTest.layout that lays out a whole activity window.
     */
    private void layout(Activity screen) {
        layout(screen.getWindow().getDecorView());
    }

    /** The dashboard's Cartes tab, laid out. */
    private View cartesTab(DashboardHomeActivity home) {
        await(() -> prefs("CARD_DATA").contains("response")); // the tab reads the list the card call stores
        ((ViewPager2) view(home, R.id.viewPager)).setCurrentItem(1, false);
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] tab = new Fragment[1];
        await(() -> {
            // Layout runs inside the wait because ViewPager2 creates pages only on layout; "f1" is
            // the tag its FragmentStateAdapter gives the fragment at position 1.
            layout(home);
            tab[0] = home.getSupportFragmentManager().findFragmentByTag("f1");
            // The wait also covers the fragment's view, which can still be null right after the
            // fragment is added.
            return tab[0] != null && tab[0].getView() != null;
        });
        return tab[0].getView();
    }

    private static String texts(RecyclerView list, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Only visible labels count, and each one ends with "|": two visible rows give "A|B|",
            // and a list with every label hidden gives "".
            if (t.getVisibility() == View.VISIBLE) sb.append(t.getText()).append('|');
        }
        return sb.toString();
    }

    private static String shownText(Activity screen, int id) {
        TextView t = screen.findViewById(id);
        // Prefers the text of the Layout, which is what is drawn, and falls back to getText before
        // the view has been laid out.
        return t.getLayout() == null ? t.getText().toString() : t.getLayout().getText().toString();
    }

    /** A field of a card in the card list the app keeps. */
    private String cached(String last4, String key) {
        // Parses the cached JSON on every call; a missing preference reads as "[]", so the result
        // is null.
        for (JsonElement c : JsonParser.parseString(prefs("CARD_DATA").getString("response", "[]")).getAsJsonArray())
            if (get(c.getAsJsonObject(), "last4digit").equals(last4)) return get(c.getAsJsonObject(), key);
        return null;
    }

    private static String get(JsonObject o, String key) {
        // A missing key reads as "", so a cleared profilid and one that is absent compare the
        // same.
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** Answers the latest dialog with its positive button. */
    private void confirm() {
        // Waits for a showing AppCompat AlertDialog, so that its positive button exists.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    /** The "Nommer" sheet of a card page, opened. */
    private View nameSheet(SingleCardPageActivity page) {
        // Opens the sheet only when the page has no fragment yet, so a second call reuses the open
        // sheet, taken as fragment 0.
        if (page.getSupportFragmentManager().getFragments().isEmpty()) tap(page, R.id.btnNommer);
        return page.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Waits for a virtual card page's status reply: the layout already shows an active card's labels, and the block button reads the status. */
    private void statusShown(SingleCardPageActivity page) {
        // Reads the page's private StatusGTP field by reflection; it becomes non-empty once the
        // status reply has arrived.
        await(() -> !ReflectionHelpers.<String>getField(page, "StatusGTP").isEmpty());
    }

    private SingleCardPageActivity openCard(RecyclerView list, int position) {
        // tapRow dispatches touch events, because these rows react to a touch listener rather than
        // to performClick.
        tapRow(list, position);
        return next(SingleCardPageActivity.class);
    }

    @Test
    public void cartesTabListsActiveCardsAbidjanNetApart() {
        View tab = cartesTab(signIn());
        RecyclerView abj = tab.findViewById(R.id.recyclerViewPhysique), other = tab.findViewById(R.id.recyclerViewOther);
        // The first list holds two cards with balances, and the second one card whose balance
        // label is hidden.
        assertEquals("Carte Abidjan.net|Carte virtuelle|", texts(abj, R.id.bankName));
        assertEquals("150 000 XOF|20 000 XOF|", texts(abj, R.id.soldeCard));
        // Only the first card shows the favourite mark.
        assertEquals(View.VISIBLE, abj.getChildAt(0).findViewById(R.id.favoriCard).getVisibility());
        assertEquals(View.GONE, abj.getChildAt(1).findViewById(R.id.favoriCard).getVisibility());
        assertEquals("Visa Ecobank|", texts(other, R.id.bankName));
        assertEquals("", texts(other, R.id.soldeCard));
        assertEquals(View.GONE, tab.findViewById(R.id.boxNoCard).getVisibility());
    }

    @Test
    public void cartesTabWithoutCardShowsNoCardBoxAndAddButton() {
        // Replacing the server's cards with an empty array before sign-in makes the tab show the
        // no-card box with an empty list.
        server.data.add("cards", new JsonArray());
        DashboardHomeActivity home = signIn();
        View tab = cartesTab(home);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.boxNoCard).getVisibility());
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recyclerViewPhysique)).getChildCount());
        tab.findViewById(R.id.addCard).performClick();
        next(AddCardVisaActivity.class);
    }

    @Test
    public void cardPageShowsTheCardSetsPaymentCardRenamesAndDeletes() {
        View tab = cartesTab(signIn());
        RecyclerView abj = tab.findViewById(R.id.recyclerViewPhysique);
        SingleCardPageActivity page = openCard(abj, 0);
        // The validity and the textDevise value arrive in a later reply than the page itself.
        await(() -> shownText(page, R.id.tv_validity).equals("05/26") && shownText(page, R.id.textDevise).equals("228.67"));
        // The number is masked except for its last four digits.
        assertEquals("•••••••••••••••1234", shownText(page, R.id.tv_card_number));
        assertEquals("12345678", shownText(page, R.id.tv_cvv));
        assertEquals("150 000", ((TickerView) view(page, R.id.tickerView)).getText());
        assertEquals("EUR", shownText(page, R.id.textdevise));
        // The payment-card button is disabled on the card that already holds the flag, as the
        // checks after switching to the virtual card show.
        assertFalse(view(page, R.id.setDefautCard).isEnabled());

        SingleCardPageActivity virtual = openCard(abj, 1);
        assertTrue(view(virtual, R.id.setDefautCard).isEnabled());
        tap(virtual, R.id.setDefautCard);
        confirm();
        // After the confirmation the app starts a new card page, which next picks up.
        virtual = next(SingleCardPageActivity.class);
        assertFalse(view(virtual, R.id.setDefautCard).isEnabled());
        // Moving the flag clears it on the former card, both on the server (id_visa 100 and 98)
        // and in the cache (last digits 9012 and 1234).
        assertEquals("1", get(card("100"), "businessfavoricard"));
        assertEquals("0", get(card("98"), "businessfavoricard"));
        assertEquals("1", cached("9012", "businessfavoricard"));
        assertEquals("0", cached("1234", "businessfavoricard"));

        ((EditText) nameSheet(virtual).findViewById(R.id.cardName)).setText("Achats en ligne");
        // The second nameSheet call finds the sheet already open and clicks its save button.
        nameSheet(virtual).findViewById(R.id.btnAction).performClick();
        virtual = next(SingleCardPageActivity.class);
        assertEquals("Achats en ligne", get(card("100"), "nickname"));
        assertEquals("Achats en ligne", cached("9012", "nickname"));
        // The reopened page's sheet is prefilled with the new nickname.
        assertEquals("Achats en ligne", ((EditText) nameSheet(virtual).findViewById(R.id.cardName)).getText().toString());

        SingleCardPageActivity ecobank = openCard(tab.findViewById(R.id.recyclerViewOther), 0);
        tap(ecobank, R.id.btnDelete);
        confirm();
        DashboardHomeActivity home = next(DashboardHomeActivity.class);
        // Deleting empties the card's profilid while the record stays, since card("99") still
        // returns it, and the reloaded tab's second list is empty.
        assertEquals("", get(card("99"), "profilid"));
        RecyclerView others = cartesTab(home).findViewById(R.id.recyclerViewOther);
        assertEquals(0, others.getChildCount());
    }

    @Test
    public void virtualCardBlocksUnblocksAndSendsItsDetails() {
        SingleCardPageActivity page = openCard(cartesTab(signIn()).findViewById(R.id.recyclerViewPhysique), 1);
        statusShown(page);
        // An active card offers "Bloquer"; blocking sets statusGtp to IA and the label to
        // "Débloquer", and unblocking sets AC again.
        assertEquals("Bloquer la carte", shownText(page, R.id.textSec));
        tap(page, R.id.btnSec);
        confirm();
        SingleCardPageActivity blocked = next(SingleCardPageActivity.class);
        assertEquals("IA", get(card("100"), "statusGtp"));
        await(() -> shownText(blocked, R.id.textSec).equals("Débloquer la carte"));
        assertEquals("Carte inactive", shownText(blocked, R.id.textConfirm));
        tap(blocked, R.id.btnSec);
        confirm();
        SingleCardPageActivity active = next(SingleCardPageActivity.class);
        assertEquals("AC", get(card("100"), "statusGtp"));
        statusShown(active);
        assertEquals("Bloquer la carte", shownText(active, R.id.textSec));

        // The details go by SMS to the merchant's number; the full PAN in the last message proves
        // what was sent.
        tap(active, R.id.UserData);
        confirm();
        await(() -> "Message envoyé".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.lastTo("2250707123456").text.contains("4342180000009012"));
    }

    /** The e-wallet screen from the profile, its pages laid out. */
    private MesCartesActivity wallet() {
        DashboardHomeActivity home = signIn();
        ((BottomNavigationView) view(home, R.id.bottom_navigation)).setSelectedItemId(R.id.profile);
        ProfilesActivity profile = next(ProfilesActivity.class);
        tap(profile, R.id.eWallet);
        return loaded(next(MesCartesActivity.class));
    }

    private MesCartesActivity loaded(MesCartesActivity wallet) {
        // Layout repeats inside the wait until the pager gets its adapter, then runs once more so
        // the pages create their views.
        await(() -> {
            layout(wallet);
            return ((ViewPager) view(wallet, R.id.pager)).getAdapter() != null;
        });
        layout(wallet);
        idle(50);
        return wallet;
    }

    private static String pages(ViewPager pager) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            sb.append(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName()).append(' ');
        return sb.toString();
    }

    private static View page(MesCartesActivity wallet, int i) {
        ViewPager pager = wallet.findViewById(R.id.pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void walletCarouselSetsFavouriteDeletesAndConfirmsAPendingCard() {
        MesCartesActivity wallet = wallet();
        ViewPager top = ((PagerContainer) view(wallet, R.id.pager_container)).getViewPager();
        // Both pagers have five pages, position for position: three Visa cards, a KYC page, then a
        // default page.
        assertEquals("CarteCaldaniaVisaFragment CarteCaldaniaVisaFragment CarteCaldaniaVisaFragment KycFragment DefaultCarteFragment ", pages(top));
        assertEquals("ThirdFragment ThirdFragment ThirdFragment SixFragment FirstFragment ", pages(view(wallet, R.id.pager)));

        // Page 1 is the card with id_visa 100, as the favoricard check below shows.
        page(wallet, 1).findViewById(R.id.setDefautCard).performClick();
        confirm();
        wallet = loaded(next(MesCartesActivity.class));
        assertFalse(page(wallet, 1).findViewById(R.id.setDefautCard).isEnabled());
        assertEquals("1", get(card("100"), "favoricard"));
        assertEquals("0", get(card("98"), "favoricard"));

        page(wallet, 1).findViewById(R.id.btnDelete).performClick();
        confirm();
        wallet = loaded(next(MesCartesActivity.class));
        // The deleted card keeps its record with an empty profilid, and page 1 then shows a card
        // that offers the update link.
        assertEquals("", get(card("100"), "profilid"));

        TextView update = page(wallet, 1).findViewById(R.id.textConfirm);
        assertEquals("Mettre carte à jour pour paiement Visa", update.getText().toString());
        update.performClick();
        VerifCardAbidjanNetActivity verif = next(VerifCardAbidjanNetActivity.class);
        ((EditText) view(verif, R.id.txtMiddleDigit)).setText("999999");
        ((EditText) view(verif, R.id.editMounth)).setText("02");
        ((EditText) view(verif, R.id.year)).setText("28");
        tap(verif, R.id.btnAction);
        // The middle digits 999999 fail and leave card 101 at status 0.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Echec de confirmation"));
        assertEquals("0", get(card("101"), "status"));
        ((EditText) view(verif, R.id.txtMiddleDigit)).setText("000002");
        ((EditText) view(verif, R.id.editMounth)).setText("02");
        tap(verif, R.id.btnAction);
        next(VerifCardAbidjanNetSuccesActivity.class);
        assertEquals("1", get(card("101"), "status"));
    }

    @Test
    public void idDocumentsPageListsDocumentsAndAddLeadsToTheDocumentScreen() {
        MesCartesActivity wallet = wallet();
        View six = page(wallet, 3);
        RecyclerView docs = six.findViewById(R.id.recycler_ID_Carte);
        await(() -> {
            layout(wallet);
            // Layout repeats until both documents have become rows.
            return docs.getChildCount() == 2;
        });
        assertEquals("CNI|PASSPORT|", texts(docs, R.id.textType));
        six.findViewById(R.id.addIC).performClick();
        RegisterICtype type = next(RegisterICtype.class);
        // The button stays disabled until a type is picked; choosing the passport passes the doc
        // extra "1".
        assertFalse(view(type, R.id.btnAction).isEnabled());
        ((RadioButton) view(type, R.id.radioPASS)).setChecked(true);
        tap(type, R.id.btnAction);
        RegisterICcard doc = next(RegisterICcard.class);
        assertEquals("1", doc.getIntent().getStringExtra("doc"));
    }
}
