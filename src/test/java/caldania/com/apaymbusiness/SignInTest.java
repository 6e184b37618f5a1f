package caldania.com.apaymbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Login.LoginConfirmTokenActivity;
import caldania.com.apaymbusiness.Activity.Login.LoginWithPinCodeActivity;
import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Activity.SplashScreenActivity;

public class SignInTest extends AppTest {

    @Test
    public void knownMerchantSignsInWithSmsCodeAndPin() {
        start(SplashScreenActivity.class, null);
        NewAuthActivity login = next(NewAuthActivity.class);
        RecyclerView countries = view(login, R.id.countryList);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 1000);
        countries.getChildAt(0).performClick(); // Côte d'Ivoire
        assertEquals("+225", ((android.widget.TextView) view(login, R.id.countryCoe)).getText().toString());
        ((EditText) view(login, R.id.PhoneNumber)).setText("0707123456");
        tap(login, R.id.btnAction);

        LoginConfirmTokenActivity code = next(LoginConfirmTokenActivity.class);
        String sent = server.lastTo("2250707123456").text;
        String right = sent.substring(sent.length() - 4);
        EditText pin = view(code, R.id.txt_pin_entry);
        pin.setText(right.equals("0000") ? "1111" : "0000");
        await(() -> "Le code à 4 chiffres est incorrecte".equals(ShadowToast.getTextOfLatestToast()));
        pin.setText(right);

        RegisterMPinActivity newPin = next(RegisterMPinActivity.class);
        assertEquals("356", prefs("USERINFO").getString("profilId", null));
        assertTrue(prefs("MERCHANT_DATAS").getString("MERCHANT_DATAS", "").contains("Maquis Chez Ama"));
        await(() -> prefs("CARD_DATA").getString("response", "").contains("470331"));
        for (int id : new int[]{R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) tap(newPin, id);
        next(DashboardHomeActivity.class);
        assertEquals(1, prefs("ACTIVE_PIN").getInt("activePin", 0));
        assertEquals("1234", prefs("CODE_PIN").getString("mpin", null));

        start(SplashScreenActivity.class, null);
        next(LoginWithPinCodeActivity.class);
    }
}
