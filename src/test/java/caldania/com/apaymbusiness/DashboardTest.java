/*
 * Drives the merchant screens under Robolectric against the server from AppTest. It covers the
 * dashboard header, tabs and bottom navigation, the accounts tab, the dated sales search, refunds,
 * notifications, document upload and the profile screen's settings and outgoing intents. Several
 * tests change the server's seeded users, merchant, sales or notifications before signIn, so the
 * screens load that variant. The private helpers act as a user would: tab selects a dashboard tab
 * and returns its fragment, and pickDate answers the latest date dialog. shown flattens a list's
 * laid-out rows into text lines for plain and regular-expression assertions.
 */
package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.BottomActivity.ProfilesActivity;
import caldania.com.apaymbusiness.Activity.BottomActivity.TransactionsActivity;
import caldania.com.apaymbusiness.Activity.FingerSettingActivity;
import caldania.com.apaymbusiness.Activity.ImagePickerActivity;
import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.Activity.Notifications.Data.NotificationDataActivity;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionDetailsActivity;

public class DashboardTest extends AppTest {

    /** The texts a list shows, once laid out, one per line. */
    private static String shown(RecyclerView list) {
        // Measuring with unspecified specs and laying the list out in a 1000 by 10000 box makes
        // the RecyclerView create and bind its rows now; the tall box leaves room for many rows,
        // so the walk below sees them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        StringBuilder sb = new StringBuilder();
        texts(list, sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth first in child order, appending each TextView's text and a newline.
     * Buttons count too, being TextViews, and rows come out in layout order, which the ordered
     * regular expressions rely on.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The dashboard's tab at that position, once shown. */
    private Fragment tab(DashboardHomeActivity home, int position) {
        ((TabLayout) view(home, R.id.tabLayout)).getTabAt(position).select();
        // The fragment is found by the tag "f" followed by its position; the await covers the gap
        // between selecting the tab and that fragment being attached.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return home.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private JsonObject merchant() {
        // The merchant object of the first user in the server's list; tests change its fields
        // before signIn to make the dashboard load another state, and read it back after an
        // upload.
        return server.list("users").get(0).getAsJsonObject().getAsJsonObject("merchant");
    }

    private void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so pickDate takes the calendar month and subtracts
        // one: pickDate(2021, 3, 4) sets 4 March 2021.
        picker.updateDate(year, month - 1, day);
        // The positive button is what hands the date to the screen's listener; updateDate alone
        // only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    private Intent nextStarted() {
        idle(50);
        // Robolectric takes the intent off its queue and returns null when no activity was
        // started, which the refund test asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsMerchantBellTabsAndNavigates() {
        DashboardHomeActivity home = signIn();
        await(() -> text(home, R.id.storeName).equals("Maquis Chez Ama"));
        assertEquals("SARL", text(home, R.id.formJuridique));
        // For the seeded merchant statusVerif stays hidden and checkAccount shows the valid-check
        // drawable; the unverified test sees statusVerif shown.
        assertEquals(View.GONE, view(home, R.id.statusVerif).getVisibility());
        assertEquals(R.drawable.ic_icon_check_valid, shadowOf(view(home, R.id.checkAccount).getBackground()).getCreatedFromResId());
        await(() -> text(home, R.id.txt_count_notification).equals("2"));
        TabLayout tabs = view(home, R.id.tabLayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(tabs.getTabAt(i).getText()).append(' ');
        // Each name is followed by a space, hence the trailing one; tab() relies on these
        // positions 0 to 3.
        assertEquals("Comptes Cartes Equipe Documents ", names.toString());

        ((BottomNavigationView) view(home, R.id.bottom_navigation)).setSelectedItemId(R.id.paiement);
        TransactionsActivity sales = next(TransactionsActivity.class);
        ((BottomNavigationView) view(sales, R.id.bottom_navigation)).setSelectedItemId(R.id.profile);
        ProfilesActivity profile = next(ProfilesActivity.class);
        ((BottomNavigationView) view(profile, R.id.bottom_navigation)).setSelectedItemId(R.id.home);
        next(DashboardHomeActivity.class);
    }

    @Test
    public void accountsTabShowsBalanceSalesByDayAndWithdraw() {
        DashboardHomeActivity home = signIn();
        View page = tab(home, 0).getView();
        TextView withdraw = page.findViewById(R.id.retraitBtn);
        // Here the withdraw button ends up visible and enabled; the unverified test expects it
        // visible but disabled.
        await(() -> withdraw.getVisibility() == View.VISIBLE && withdraw.isEnabled());
        assertEquals("45 000", ((com.robinhood.ticker.TickerView) page.findViewById(R.id.tickerView)).getText());
        RecyclerView sales = page.findViewById(R.id.recyclerView);
        await(() -> !shown(sales).isEmpty()); // the sales come by a call of their own, sent with the balance's
        String list = shown(sales);
        // (?s) lets . match newlines. The pattern fixes the days newest first, 5, 4, then 3 March
        // 2021, each date followed by a spaced amount such as 25 000 XOF and then its rows, whose
        // amounts appear unspaced, as 15000 XOF.
        assertTrue(list, list.matches("(?s).*05 mars 2021\n25 000 XOF\nAwa KONE\n.*15000 XOF\n.*Issa TRAORE.*"
                + "04 mars 2021\n25 000 XOF\nReversement de vente\n.*Frais: -200 XOF.*Awa KONE.*03 mars 2021.*Fatou DIALLO.*"));
    }

    @Test
    public void unverifiedMerchantWithoutCompensationCannotWithdraw() {
        // Both are set to 0 before signIn, so the dashboard loads a merchant with neither status
        // and the verification banner shows.
        merchant().addProperty("status", 0);
        merchant().addProperty("status_compensation", 0);
        DashboardHomeActivity home = signIn();
        await(() -> view(home, R.id.statusVerif).getVisibility() == View.VISIBLE);
        View page = tab(home, 0).getView();
        TextView withdraw = page.findViewById(R.id.retraitBtn);
        await(() -> withdraw.getVisibility() == View.VISIBLE);
        // Idling a second before the check shows the button stays disabled past the tab's delayed
        // work, not only at first display.
        idle(1000);
        assertFalse(withdraw.isEnabled());

        // Closed before the tab's timer runs, the dashboard lets it end quietly.
        DashboardHomeActivity again = start(DashboardHomeActivity.class, null);
        tab(again, 0);
        close(again);
        // The tab's timer comes due on a closed screen; the test passes as long as nothing throws.
        idle(1100);
    }

    @Test
    public void salesScreenListsSalesBetweenTwoDates() {
        signIn();
        TransactionsActivity sales = start(TransactionsActivity.class, null);
        RecyclerView list = view(sales, R.id.recyclerView);
        // Fatou DIALLO's sale is on 3 March, so its presence marks the unfiltered list and its
        // absence a filtered one.
        await(() -> shown(list).contains("Fatou DIALLO"));
        tap(sales, R.id.dateDebut);
        // Start and end on 4 March 2021 keep only that day: the reversal and Awa KONE remain,
        // while Issa TRAORE, listed under 5 March, drops out.
        pickDate(2021, 3, 4);
        tap(sales, R.id.dateFin);
        pickDate(2021, 3, 4);
        await(() -> !shown(list).contains("Fatou DIALLO"));
        String day = shown(list);
        assertTrue(day, day.contains("Reversement de vente") && day.contains("Awa KONE") && !day.contains("Issa TRAORE"));

        tap(sales, R.id.dateDebut);
        pickDate(2021, 3, 6);
        tap(sales, R.id.dateFin);
        pickDate(2021, 3, 7);
        await(() -> view(sales, R.id.boxNoTransaction).getVisibility() == View.VISIBLE);
        assertEquals("Aucune transaction pour cette date", text(sales, R.id.noTransactionText));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void salesScreenWithoutSalesFindsNoneForADatedSearch() {
        // An empty sales array replaces the seeded sales, so the empty box shows at start; the
        // dated message is awaited after the search.
        server.data.add("sales", new JsonArray());
        signIn();
        TransactionsActivity sales = start(TransactionsActivity.class, null);
        await(() -> view(sales, R.id.boxNoTransaction).getVisibility() == View.VISIBLE);
        tap(sales, R.id.dateDebut);
        pickDate(2021, 3, 4);
        tap(sales, R.id.dateFin);
        pickDate(2021, 3, 4);
        await(() -> "Aucune transaction pour cette date".equals(text(sales, R.id.noTransactionText)));
    }

    @Test
    public void saleDetailRefundsOnceAndReturnsToDashboard() {
        signIn();
        TransactionsActivity sales = start(TransactionsActivity.class, null);
        RecyclerView list = view(sales, R.id.recyclerView);
        await(() -> shown(list).contains("Awa KONE"));
        // Each outer row is a day holding its own nested list; the first day's first child is Awa
        // KONE's 15 000 sale of 5 March.
        RecyclerView day = (RecyclerView) list.getChildAt(0).findViewById(R.id.childRecyclerView);
        day.getChildAt(0).performClick();
        TransactionDetailsActivity detail = next(TransactionDetailsActivity.class);
        assertEquals("15 000", text(detail, R.id.amountText));
        assertEquals("2021-03-05 14:07:33", text(detail, R.id.dateHeure));
        assertEquals("AWA KONE", text(detail, R.id.nomClient));

        // The sale and the cards entry at index 7 are held before the refund, so their fields can
        // be checked once the server has changed them.
        JsonObject sale = server.list("sales").get(0).getAsJsonObject();
        JsonObject payerCard = server.list("cards").get(7).getAsJsonObject();
        tap(detail, R.id.btnRemboursement);
        // In this dialog the negative button goes on with the refund; the app then returns to the
        // dashboard, the sale carries refund 1 and the card balance becomes 55000.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(DashboardHomeActivity.class);
        assertEquals(1, sale.get("refund").getAsInt());
        assertEquals(55000, payerCard.get("balance").getAsLong());

        // A second refund from the same detail screen shows and closes a progress dialog but
        // starts no screen and leaves the balance at 55000, so the sale is refunded once.
        tap(detail, R.id.btnRemboursement);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        assertEquals(55000, payerCard.get("balance").getAsLong());
    }

    @Test
    public void bellOpensNotificationsWithUnreadSetApart() {
        // The seeded notifications go to a second merchant (profile 401), who signs in; the seeded merchant keeps none.
        server.list("users").get(1).getAsJsonObject().add("merchant", server.list("users").get(0).getAsJsonObject().remove("merchant"));
        for (JsonElement n : server.list("notifications")) n.getAsJsonObject().addProperty("profilId", "401");
        DashboardHomeActivity home = signIn("0505987654");
        await(() -> text(home, R.id.txt_count_notification).equals("2"));
        tap(home, R.id.notifBtn);
        NotificationDataActivity notes = next(NotificationDataActivity.class);
        RecyclerView list = view(notes, R.id.recyclerView);
        await(() -> shown(list).contains("Reversement effectué"));
        // The first two rows must use the unread background and the third must not, matching the
        // badge count of 2; a row with no background counts as read.
        for (int i = 0; i < 3; i++) {
            View bg = list.getChildAt(i).findViewById(R.id.itemBg);
            boolean unread = bg.getBackground() != null && shadowOf(bg.getBackground()).getCreatedFromResId() == R.drawable.bg_notif_not_read;
            assertEquals("row " + i, i < 2, unread);
        }
    }

    @Test
    public void documentsTabUploadsPickedPicture() throws Exception {
        DashboardHomeActivity home = signIn();
        View page = tab(home, 3).getView();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.btnRecto).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());

        // A real 30 by 40 JPEG goes to the cache directory so the upload has a readable image. Its
        // file Uri is delivered under the "path" extra as the picker's OK result to the activity
        // hosting the tab.
        File photo = new File(app.getCacheDir(), "rc.jpg");
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(photo)));
        // The photo field leaves its seeded name rc12.jpg once the upload lands, and the server
        // then holds a picture under the new name.
        await(() -> !merchant().get("marchantRegistreCommercePhoto").getAsString().equals("rc12.jpg"));
        String name = merchant().get("marchantRegistreCommercePhoto").getAsString();
        assertTrue(server.data.getAsJsonObject("pictures").has(name));

        // From here every uploadPictureAndroid call throws, so the second upload must end in the
        // error toast.
        server.on("uploadPictureAndroid", c -> {
            throw new IllegalStateException("down");
        });
        page.findViewById(R.id.btnRecto).performClick();
        // isShowing rather than a null check, because the first round's dialog is still the latest
        // one until the click shows another.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(home).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(photo)));
        await(() -> "Erreur d'envoi de la photo".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileFingerprintDisconnectAndContactIntents() {
        signIn();
        ProfilesActivity profile = start(ProfilesActivity.class, null);
        assertEquals("KOUASSI Amani", text(profile, R.id.fullName));

        // Two rounds: the switch first shows off and a click stores active 1 in ACTIVE_FINGER,
        // then it shows on and a click stores 0; the default -1 would mean nothing was written.
        for (boolean on : new boolean[]{true, false}) {
            tap(profile, R.id.fingerPrint);
            FingerSettingActivity finger = next(FingerSettingActivity.class);
            assertEquals(!on, ((Switch) view(finger, R.id.activeFinger)).isChecked());
            ((Switch) view(finger, R.id.activeFinger)).performClick();
            assertEquals(on ? 1 : 0, prefs("ACTIVE_FINGER").getInt("active", -1));
        }
        tap(profile, R.id.fingerPrint);
        assertFalse(((Switch) view(next(FingerSettingActivity.class), R.id.activeFinger)).isChecked());

        tap(profile, R.id.share);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does; the mail
        // link below works the same way.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));

        // Without CALL_PHONE the confirmed call only requests that permission; once granted, the
        // same steps start an ACTION_CALL to the tel: number checked below.
        tap(profile, R.id.LL_JoinbyPhone);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(profile, R.id.LL_JoinbyPhone);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+2250100000000", call.getDataString());

        tap(profile, R.id.LL_JoinbyMail);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // views[i] must open urls[i], so the two arrays must stay in the same order.
        int[] views = {R.id.LL_LiveChat, R.id.btnFace, R.id.btnInsta, R.id.btnTwitter};
        String[] urls = {"https://chat.example/livechat.html", "https://www.facebook.com/example-page/",
                "https://www.instagram.com/example_page/", "https://twitter.com/ExamplePage"};
        for (int i = 0; i < views.length; i++) {
            tap(profile, views[i]);
            Intent web = nextStarted();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(urls[i], web.getDataString());
        }
        tap(profile, R.id.btnWhats);
        Intent whatsApp = nextStarted();
        assertEquals("com.whatsapp", whatsApp.getComponent().getPackageName());
        assertEquals("2250100000001@s.whatsapp.net", whatsApp.getStringExtra("jid"));

        // Disconnect opens the login screen, removes profilId from USERINFO and finishes the
        // profile screen.
        tap(profile, R.id.disconnect);
        next(NewAuthActivity.class);
        assertNull(prefs("USERINFO").getString("profilId", null));
        assertTrue(profile.isFinishing());
    }
}
