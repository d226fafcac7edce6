package ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.whatsappbackup.activities.adaptersactivity.BlackListActivity;
import com.android.whatsappbackup.activities.adaptersactivity.IsChatActivity;

import java.util.function.Consumer;

/** Hands the typed text on: 2 filters the blacklist's rows, 3 the chat apps' rows. */
public final class SearchTextWatcher implements TextWatcher {
    private final Consumer<String> onText;

    public SearchTextWatcher(Consumer<String> onText) {
        this.onText = onText;
    }

    public SearchTextWatcher(BlackListActivity activity, int n) {
        this(text -> activity.adapter.filter(text));
    }

    public SearchTextWatcher(IsChatActivity activity, int n) {
        this(text -> activity.adapter.filter(text));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onText.accept(s.toString());
    }
}
