// Stand-in for AndroidX's BiometricPrompt (served only as an Android archive). It is a device, and this machine has no
// biometric hardware: authenticate() answers ERROR_HW_NOT_PRESENT through the callback, on the
// activity's UI thread. Only a test's own call to succeedNextForTest() makes the next one succeed.
package androidx.biometric;

import android.app.Activity;

import java.util.concurrent.Executor;

public class BiometricPrompt {
    public static final int ERROR_HW_NOT_PRESENT = 12;

    private static boolean succeedNext;

    private final Activity activity;
    private final Executor executor;
    private final AuthenticationCallback callback;

    public BiometricPrompt(Activity activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** For tests only: the next authentication succeeds. */
    public static void succeedNextForTest() {
        succeedNext = true;
    }

    public void authenticate(PromptInfo info) {
        boolean succeed = succeedNext;
        succeedNext = false;
        executor.execute(() -> activity.runOnUiThread(() -> {
            if (succeed) {
                callback.onAuthenticationSucceeded(new AuthenticationResult());
            } else {
                callback.onAuthenticationError(ERROR_HW_NOT_PRESENT, "No biometric hardware");
            }
        }));
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public static class AuthenticationResult {
    }

    public static class PromptInfo {
        private PromptInfo() {
        }

        public static class Builder {
            public Builder setTitle(CharSequence title) {
                return this;
            }

            public Builder setDeviceCredentialAllowed(boolean allowed) {
                return this;
            }

            public Builder setNegativeButtonText(CharSequence text) {
                return this;
            }

            public PromptInfo build() {
                return new PromptInfo();
            }
        }
    }
}
