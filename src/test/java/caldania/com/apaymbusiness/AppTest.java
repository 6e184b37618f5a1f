package caldania.com.apaymbusiness;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackEnd;
import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Login.LoginConfirmTokenActivity;
import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Activity.SplashScreenActivity;

/** Runs the app's screens under Robolectric against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackEnd server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = BackEnd.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the main looper, letting the network answer, until the condition holds (10 s at most). */
    protected void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            idle(20);
        }
        throw new AssertionError("condition never held");
    }

    /** Lets real time and simulated time pass together. */
    protected void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent.setClass(app, screen)).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** The screen goes to the background, the given (simulated) time passes, and the user comes back to it. */
    protected void leave(Activity screen, Duration away) {
        ActivityController<?> c = screens.get(screen);
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        c.restart().resume();
    }

    /** The user closes the screen: it is paused, stopped and destroyed. */
    protected void close(Activity screen) {
        screens.get(screen).pause().stop().destroy();
    }

    /** Waits for the app to start the given screen, then starts it. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !screen.getName().equals(i.getComponent().getClassName())) i = shadowOf(app).getNextStartedActivity();
            started[0] = i;
            return i != null;
        });
        return start(screen, started[0]);
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until it does). */
    protected void tap(Activity screen, int id) {
        view(screen, id).performClick();
        idle(50);
    }

    /** From the start: the phone login, Côte d'Ivoire picked and the seeded merchant's number sent; returns the code screen. */
    protected LoginConfirmTokenActivity phoneLogin() {
        return phoneLogin("0707123456");
    }

    protected LoginConfirmTokenActivity phoneLogin(String number) {
        start(SplashScreenActivity.class, null);
        NewAuthActivity login = next(NewAuthActivity.class);
        RecyclerView countries = view(login, R.id.countryList);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 1000);
        countries.getChildAt(0).performClick();
        ((EditText) view(login, R.id.PhoneNumber)).setText(number);
        tap(login, R.id.btnAction);
        return next(LoginConfirmTokenActivity.class);
    }

    /** The last code the stand-in's SMS gateway delivered to that number. */
    protected String smsCode(String number) {
        String sms = server.lastTo(number).text;
        return sms.substring(sms.length() - 4);
    }

    /** From the start: the seeded merchant signs in by SMS code and sets the PIN 1234; returns the dashboard. */
    protected DashboardHomeActivity signIn() {
        return signIn("0707123456");
    }

    /** The same with another merchant's national number. */
    protected DashboardHomeActivity signIn(String number) {
        LoginConfirmTokenActivity code = phoneLogin(number);
        ((EditText) view(code, R.id.txt_pin_entry)).setText(smsCode("225" + number));
        RegisterMPinActivity pin = next(RegisterMPinActivity.class);
        for (int id : new int[]{R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) tap(pin, id);
        return next(DashboardHomeActivity.class);
    }

    /** Measures and lays out a window's views as on a 1080x1920 screen (lists and pagers then make their items). */
    protected void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of a list whose rows are read by a touch listener. */
    protected void tapRow(RecyclerView list, int position) {
        layout(list.getRootView());
        View row = list.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, row.getLeft() + 10, row.getTop() + 10, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(50);
    }

    protected String text(Activity screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** A card record of the stand-in server, by its id_visa. */
    protected JsonObject card(String idVisa) {
        for (JsonElement e : server.list("cards"))
            if (e.getAsJsonObject().get("id_visa").getAsString().equals(idVisa)) return e.getAsJsonObject();
        return null;
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(Activity screen, int id) {
        V v = (V) screen.findViewById(id);
        assertNotNull(v);
        return v;
    }
}
