/*
 * A base activity reads five theme colors from private shared preferences when it is created, and
 * exposes them as public fields for subclasses. It also registers a receiver with the app-local
 * broadcast manager so that a matching broadcast finishes the activity. The receiver is
 * unregistered in onDestroy. The preference file name, keys and broadcast action are rebuilt at
 * run time by the static decode routine from one shared char table. Each lifecycle override calls
 * its super method and updates two static counters.
 */
package com.pelvinex.mvisa.merchantsdk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MerchantBaseActivity extends AppCompatActivity {
    /**
     * The two counters are static, so all instances and decode share them. Each update reduces
     * modulo 128, which keeps both in 0..127.
     */
    private static int parityCounter = 1;
    private static int stepCounter;
    private static char[] encodedChars = {};
    /**
     * Created with the activity and registered in onCreate. onDestroy unregisters this same
     * instance.
     */
    private FinishReceiver finishReceiver = new FinishReceiver();
    /**
     * The five color fields stay 0 until onCreate parses them from preferences, so subclasses
     * should read them only after calling super.onCreate.
     */
    public int toolbarColor;
    public int buttonColor;
    public int textColor;
    public int backgroundColor;
    public int accentColor;

    @Override
    protected void onPause() {
        stepCounter = (parityCounter + 73) % 128;
        super.onPause();
        parityCounter = (stepCounter + 79) % 128;
        boolean z = parityCounter % 2 == 0;
        if (!z) {
            return;
        }
        int i = 53 / 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context, so every activity built on this class reads the same
        // private preference file.
        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(decode(new int[]{}, false, "").intern(), MODE_PRIVATE);

        // Color.parseColor throws IllegalArgumentException for text it cannot parse, which would
        // abort onCreate.
        toolbarColor = Color.parseColor(sharedPreferences.getString(decode(new int[]{}, true, "").intern(), ""));
        buttonColor = Color.parseColor(sharedPreferences.getString(decode(new int[]{}, false, "").intern(), decode(new int[]{}, false, "").intern()));
        textColor = Color.parseColor(sharedPreferences.getString(decode(new int[]{}, true, "").intern(), ""));
        backgroundColor = Color.parseColor(sharedPreferences.getString(decode(new int[]{}, false, "").intern(), ""));
        accentColor = Color.parseColor(sharedPreferences.getString(decode(new int[]{}, true, "").intern(), ""));

        // Registration uses the local broadcast manager, so only broadcasts sent through it within
        // this app with the decoded action reach finishReceiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(finishReceiver,
                        new IntentFilter(decode(new int[]{}, false, "").intern())
                );
        parityCounter = (stepCounter + 69) % 128;
        boolean z = parityCounter % 2 == 0;
        if (z) {
            Object obj = null;
            obj.getClass();
        }
    }

    @Override
    protected void onResume() {
        parityCounter = (stepCounter + 111) % 128;
        boolean z = (parityCounter % 2 == 0 ? 73 : 54) != 54;
        super.onResume();
        if (z) {
            Object obj = null;
            obj.getClass();
        }
        stepCounter = (parityCounter + 57) % 128;
    }

    @Override
    public void onBackPressed() {
        parityCounter = (stepCounter + 3) % 128;
        boolean z = (parityCounter % 2 == 0 ? 36 : 64) != 64;
        super.onBackPressed();
        if (z) {
            int i = 79 / 0;
        }
        stepCounter = (parityCounter + 33) % 128;
        z = stepCounter % 2 != 0;
        if (z) {
            Object obj = null;
            obj.getClass();
        }
    }

    @Override
    protected void onStop() {
        parityCounter = (stepCounter + 111) % 128;
        super.onStop();
        stepCounter = (parityCounter + 69) % 128;
        boolean z = stepCounter % 2 != 0;
        if (z) {
            Object obj = null;
            obj.getClass();
        }
    }

    @Override
    protected void onDestroy() {
        stepCounter = (parityCounter + 47) % 128;
        super.onDestroy();
        // If the receiver field is null, onDestroy stops here and skips unregistering.
        if (finishReceiver == null) {
            return;
        }
        parityCounter = (stepCounter + 117) % 128;
        boolean z = parityCounter % 2 != 0;
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
            // If unregistering throws IllegalArgumentException, the stack trace is printed and the
            // method returns without further steps.
            e.printStackTrace();
            return;
        }
        if (!z) {
            Object obj = null;
            obj.toString();
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        private FinishReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the enclosing activity instance, whatever the intent carries.
            finish();
        }
    }

    // Rebuilds a string from the shared char table: bit-driven unfolding, rotation, optional reversal and offset.
    private static String decode(int[] layout, boolean reverse, String mask) {
        try {
            byte[] bits = mask != null ? mask.getBytes("") : null;

            // layout must hold at least four ints: the start index in the table, the length, the
            // shift and the rotation.
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];

            char[] source = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (bits != null) {
                char[] unfolded = new char[length];
                char previous = 0;

                for (int i = 0; i < length; i++) {
                    parityCounter = (stepCounter + 43) % 128;
                    if (!(bits[i] == 1)) {
                        // Each output char is twice the input plus the matching mask bit, minus
                        // the previous output. For example, chars {3,5} with bits {1,0} give
                        // 2*3+1-0=7, then 2*5-7=3.
                        unfolded[i] = (char) ((chars[i] << 1) - previous);
                    } else {
                        unfolded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    }
                    previous = unfolded[i];
                }
                stepCounter = (parityCounter + 123) % 128;
                chars = unfolded;
            }
            if (rotation > 0) {
                stepCounter = (parityCounter + 113) % 128;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation places. For example, "abcde" with rotation 2: "ab"
                // moves to the end and "cde" shifts to the front, giving "cdeab".
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);

                stepCounter = (parityCounter + 103) % 128;
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    // Output index i takes source index length-1-i, so the first and last chars
                    // swap.
                    reversed[i] = chars[(length - i) - 1];
                    stepCounter = (parityCounter + 63) % 128;
                }
                chars = reversed;
            }
            if (shift > 0) {
                parityCounter = (stepCounter + 23) % 128;
                for (int i = 0; i < length; i++) {
                    // layout[2] is the same value as shift, so each char drops by shift.
                    chars[i] = (char) (chars[i] - layout[2]);
                }
            }
            return String.copyValueOf(chars);
        } catch (Throwable thrown) {
            // Routes any failure, including checked exceptions such as those from getBytes, out as
            // if unchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
