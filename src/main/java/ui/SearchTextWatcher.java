package ui;

import android.text.Editable;
import android.text.TextWatcher;

import adapters.SettingsAdapter;

import com.android.whatsappbackup.activities.adaptersactivity.BlackListActivity;
import com.android.whatsappbackup.activities.adaptersactivity.IsChatActivity;

import java.util.function.Supplier;

/** Filters an app list's rows by the typed text: 2 the blacklist, 3 the chat apps. */
public final class SearchTextWatcher implements TextWatcher {
    private final Supplier<SettingsAdapter> adapter;

    public SearchTextWatcher(BlackListActivity activity, int n) {
        this.adapter = () -> activity.adapter;
    }

    public SearchTextWatcher(IsChatActivity activity, int n) {
        this.adapter = () -> activity.adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.get().filter(s.toString());
    }
}
