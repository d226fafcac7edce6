/*
 * Builds one BiometricStartTask from the prompt and promptInfo, so every click calls authenticate
 * on the same prompt with the same info.
 */
package main;

import android.app.Activity;
import android.view.View;

import androidx.biometric.BiometricPrompt;

/** The re-auth button: shows the same biometric prompt again. */
public final class BiometricClickListener implements View.OnClickListener {
    private final BiometricStartTask start;

    public BiometricClickListener(Activity activity, BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo, int n) {
        this.start = new BiometricStartTask(prompt, promptInfo, n);
    }

    @Override
    public void onClick(View view) {
        start.run();
    }
}
