/*
 * Keeps a prompt with its PromptInfo and calls authenticate on each run, so the same prompt can be
 * shown again by running it once more.
 */
package main;

import androidx.biometric.BiometricPrompt;

/** Shows the biometric prompt. */
public final class BiometricStartTask implements Runnable {
    private final BiometricPrompt prompt;
    private final BiometricPrompt.PromptInfo promptInfo;

    public BiometricStartTask(BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo, int n) {
        this.prompt = prompt;
        this.promptInfo = promptInfo;
    }

    @Override
    public void run() {
        prompt.authenticate(promptInfo);
    }
}
