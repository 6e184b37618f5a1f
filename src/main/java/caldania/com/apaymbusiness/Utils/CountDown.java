package caldania.com.apaymbusiness.Utils;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Inactivity lock: started when a screen stops, cancelled when one resumes. When it runs out it
 * stores UNLOCK/UNLOCKSTATUS "1", which the next resumed screen turns into the PIN lock.
 */
public class CountDown {
    private static final long LOCK_DELAY_MS = 2 * 60 * 1000L;
    private static CountDownTimer timer;

    public static void startTimer(AppCompatActivity activity) {
        cancelTimer();
        final Context context = activity.getApplicationContext();
        timer = new CountDownTimer(LOCK_DELAY_MS, LOCK_DELAY_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                context.getSharedPreferences("UNLOCK", Context.MODE_PRIVATE).edit().putString("UNLOCKSTATUS", "1").apply();
            }
        }.start();
    }

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
