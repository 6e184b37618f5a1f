/*
 * Covers how a merchant gets into the app: the first sign-in with phone number, SMS code and a new
 * PIN, later PIN or fingerprint logins, the lock screen after inactivity, and password and PIN
 * changes made from the profile. Most tests start from signIn(), inherited from AppTest, and reach
 * the profile through profile(). pinLogin restarts at the splash screen, which must lead to the
 * PIN login once a PIN is active, and type taps keypad buttons in the order given. As the
 * assertions show, the PIN is 1234 and the password secret1, and four wrong PINs also lock the
 * keypad on later screens.
 */
package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.BottomActivity.ProfilesActivity;
import caldania.com.apaymbusiness.Activity.FingerSettingActivity;
import caldania.com.apaymbusiness.Activity.Login.LoginConfirmTokenActivity;
import caldania.com.apaymbusiness.Activity.Login.LoginPassWordActivity;
import caldania.com.apaymbusiness.Activity.Login.LoginWithPinCodeActivity;
import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterConfirmTokenActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterPasswordActivity;
import caldania.com.apaymbusiness.Activity.SplashScreenActivity;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;

public class SignInTest extends AppTest {

    @Test
    public void knownMerchantSignsInWithSmsCodeAndPin() {
        LoginConfirmTokenActivity code = phoneLogin();
        // The screen receives the country code and the local number as two extras; joined, they
        // give the full number the SMS was sent to.
        assertEquals("2250707123456", code.getIntent().getStringExtra("textIndice") + code.getIntent().getStringExtra("textTel"));
        String right = smsCode("2250707123456");
        EditText pin = view(code, R.id.txt_pin_entry);
        // Types a code that is sure to differ from the SMS code before typing the right one, so
        // the error toast can be checked.
        pin.setText(right.equals("0000") ? "1111" : "0000");
        await(() -> "Le code à 4 chiffres est incorrecte".equals(ShadowToast.getTextOfLatestToast()));
        pin.setText(right);

        RegisterMPinActivity newPin = next(RegisterMPinActivity.class);
        // After the right code, the profile and merchant data are already in preferences. The card
        // data is awaited rather than asserted.
        assertEquals("356", prefs("USERINFO").getString("profilId", null));
        assertTrue(prefs("MERCHANT_DATAS").getString("MERCHANT_DATAS", "").contains("Maquis Chez Ama"));
        await(() -> prefs("CARD_DATA").getString("response", "").contains("470331"));
        // The new PIN is 1234, tapped key by key.
        for (int id : new int[]{R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) tap(newPin, id);
        next(DashboardHomeActivity.class);
        assertEquals(1, prefs("ACTIVE_PIN").getInt("activePin", 0));
        // No entry in CODE_PIN equals the PIN as typed, so it is not kept there as plain 1234.
        assertFalse(prefs("CODE_PIN").getAll().containsValue("1234"));

        // With activePin now 1, a fresh start from the splash screen leads to the PIN login
        // instead of the phone login.
        start(SplashScreenActivity.class, null);
        next(LoginWithPinCodeActivity.class);
    }

    @Test
    public void pinLoginOpensTheDashboardByPinOrFingerprintAndLocksAfterFourWrongPins() {
        ProfilesActivity profile = profile(signIn());
        // Fingerprint login is switched on from the profile first, because the fingerprint tap
        // later in this test depends on it.
        tap(profile, R.id.biometrie);
        tap(next(FingerSettingActivity.class), R.id.activeFinger);

        LoginWithPinCodeActivity login = pinLogin();
        // 9999 is wrong: the error toast shows and an animation is started on the dots row.
        type(login, R.id.btn09, R.id.btn09, R.id.btn09, R.id.btn09);
        assertEquals("Erreur de code...Reessayer.", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf((View) view(login, R.id.dot_layout)).getAnimations().isEmpty());
        type(login, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04);
        next(DashboardHomeActivity.class);

        // Sets up what the stub BiometricManager checks, in order: the USE_FINGERPRINT permission,
        // hardware present, and an enrolled fingerprint. If any of these is missing, the stub
        // reports to the callback and shows no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        tap(pinLogin(), R.id.fingerprintImage);
        // The shadow reports success to the pending authenticate call, and the stub passes it on
        // as onAuthenticationSuccessful after closing its dialog.
        sensor.authenticationSucceeds();
        next(DashboardHomeActivity.class);

        login = pinLogin();
        // Four wrong PINs in a row disable the keypad, and after that even 1234 leaves the screen
        // open.
        for (int i = 0; i < 4; i++) type(login, R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08);
        assertFalse(view(login, R.id.btn01).isEnabled());
        type(login, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04);
        assertFalse(login.isFinishing());
        // A fresh PIN login from the splash screen is still locked.
        login = pinLogin();
        type(login, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04);
        assertFalse(login.isFinishing());
    }

    @Test
    public void screenLeftLongerThanTheTimerAsksForThePin() {
        DashboardHomeActivity home = signIn();
        // Leaving the screen for three minutes, longer than the timer, brings up the PIN lock
        // screen.
        leave(home, Duration.ofMinutes(3));
        UnlockWithMpinActivity lock = next(UnlockWithMpinActivity.class);
        // Back does not close the lock screen; only the right PIN does.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        type(lock, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04);
        assertTrue(lock.isFinishing());

        // Four wrong PINs lock the keypad of the next lock screens too.
        leave(home, Duration.ofMinutes(3));
        lock = next(UnlockWithMpinActivity.class);
        // Four wrong PINs on one lock screen also lock the next lock screen's keypad, so 1234
        // typed there leaves it open.
        for (int i = 0; i < 4; i++) type(lock, R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08);
        leave(home, Duration.ofMinutes(3));
        lock = next(UnlockWithMpinActivity.class);
        type(lock, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04);
        assertFalse(lock.isFinishing());
    }

    @Test
    public void passwordChangedFromTheProfileSignsInWithTheNewOneOnly() {
        tap(profile(signIn()), R.id.changePass);
        // Changing the password first asks for a code sent by SMS, which is the last four
        // characters of the latest message.
        RegisterConfirmTokenActivity code = next(RegisterConfirmTokenActivity.class);
        String sent = server.lastTo("2250707123456").text;
        ((EditText) view(code, R.id.txt_pin_entry)).setText(sent.substring(sent.length() - 4));
        RegisterPasswordActivity password = next(RegisterPasswordActivity.class);
        ((EditText) view(password, R.id.Password)).setText("nouveau7");
        ((EditText) view(password, R.id.PasswordConfirm)).setText("nouveau7");
        tap(password, R.id.btnAction);

        // After the change the password login opens. The old secret1 is refused with a toast, and
        // only nouveau7 reaches the dashboard.
        LoginPassWordActivity login = next(LoginPassWordActivity.class);
        EditText typed = view(login, R.id.Password);
        typed.setText("secret1");
        tap(login, R.id.btnAction);
        await(() -> "Numéro ou mot de passe incorrecte".equals(ShadowToast.getTextOfLatestToast()));
        typed.setText("nouveau7");
        tap(login, R.id.btnAction);
        next(DashboardHomeActivity.class);
    }

    /** The PIN login's refresh sends the country code as indice: the server then answers the current profile. */
    @Test
    public void pinLoginRefreshesTheProfile() {
        signIn();
        // Changes the first user record on the server after sign-in, so the stored profile can
        // only get the new first name from the refresh the PIN login makes.
        server.list("users").get(0).getAsJsonObject().addProperty("clientPrenom", "AWA");
        pinLogin();
        await(() -> "AWA".equals(prefs("USERINFO").getString("clientPrenom", null)));
    }

    /** A PIN changed from the profile keeps the profile it belongs to: the password login then opens the dashboard. */
    @Test
    public void pinChangedFromTheProfileKeepsItsProfile() {
        tap(profile(signIn()), R.id.changeMpin);
        type(next(RegisterMPinActivity.class), R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08);
        next(DashboardHomeActivity.class);
        // Starts the password login directly, with the number passed as extras, so the phone
        // screen is skipped.
        LoginPassWordActivity login = start(LoginPassWordActivity.class,
                new Intent().putExtra("textIndice", "225").putExtra("textTel", "0707123456"));
        ((EditText) view(login, R.id.Password)).setText("secret1");
        tap(login, R.id.btnAction);
        next(DashboardHomeActivity.class);
    }

    /**
     * Selecting the profile item in the bottom navigation starts the profile screen as a separate
     * activity.
     */
    private ProfilesActivity profile(DashboardHomeActivity home) {
        ((BottomNavigationView) view(home, R.id.bottom_navigation)).setSelectedItemId(R.id.profile);
        return next(ProfilesActivity.class);
    }

    /**
     * Starts the splash screen with no intent; with an active PIN it must hand over to the PIN
     * login.
     */
    private LoginWithPinCodeActivity pinLogin() {
        start(SplashScreenActivity.class, null);
        return next(LoginWithPinCodeActivity.class);
    }

    /**
     * Tests call this with four keys, which makes one PIN attempt.
     */
    private void type(Activity screen, int... keys) {
        for (int key : keys) tap(screen, key);
    }
}
