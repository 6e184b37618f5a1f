// Stand-in for the com.an.biometric fingerprint library (a device): a plain dialog over the
// framework's FingerprintManager, whose results go to the BiometricCallback.
package com.an.biometric;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class BiometricManager {
    private final BiometricBuilder b;

    private BiometricManager(BiometricBuilder builder) {
        b = builder;
    }

    public void authenticate(final BiometricCallback callback) {
        Context c = b.context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSdkVersionNotSupported();
            return;
        }
        if (c.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        FingerprintManager fm = (FingerprintManager) c.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fm == null || !fm.isHardwareDetected()) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (!fm.hasEnrolledFingerprints()) {
            callback.onBiometricAuthenticationNotAvailable();
            return;
        }
        final CancellationSignal cancel = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(c)
                .setTitle(b.title)
                .setMessage(b.subtitle + "\n" + b.description)
                .setCancelable(false)
                .setNegativeButton(b.negative, (d, w) -> {
                    cancel.cancel();
                    callback.onAuthenticationCancelled();
                })
                .show();
        // Passes no CryptoObject and uses FingerprintManager with a plain AlertDialog on every
        // version. The library itself uses BiometricPrompt from Android P up and, below that, its
        // own dialog with a keystore-backed cipher.
        fm.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence text) {
                dialog.dismiss();
                callback.onAuthenticationError(code, text);
            }

            @Override
            public void onAuthenticationHelp(int code, CharSequence text) {
                callback.onAuthenticationHelp(code, text);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onAuthenticationSuccessful();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        }, null);
    }

    public static class BiometricBuilder {
        private final Context context;
        private String title, subtitle, description, negative;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negative) {
            this.negative = negative;
            return this;
        }

        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
