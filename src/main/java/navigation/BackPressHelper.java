package navigation;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

/** Registers a screen's back-press callback with its dispatcher. */
public final class BackPressHelper {
    private BackPressHelper() {
    }

    public static void addCallback(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) {
        dispatcher.addCallback(callback);
    }
}
