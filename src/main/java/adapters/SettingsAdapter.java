/*
 * Lists PackageName apps as MaterialSwitch rows and writes each toggle straight back to the
 * PackageName box. apps holds the full list and shown holds the filtered list that positions
 * index. filter rebuilds shown from apps and redraws. The type chosen at construction decides
 * whether every switch reads and writes the blacklist flag or the chat flag.
 */
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.whatsappbackup.models.PackageName;
import com.google.android.material.materialswitch.MaterialSwitch;

import core.AppServices;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

/**
 * The rows of an app list, one switch per app: type 0 sets the app's blacklisted flag, type 1 its
 * chat-app flag, and the app is stored at once.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int type;
    private final List<PackageName> apps;
    private final List<PackageName> shown;

    /**
     * The raw List is expected to hold only PackageName elements. shown starts as a copy of every
     * app, so nothing is hidden until filter is called.
     */
    public SettingsAdapter(int type, List apps) {
        this.type = type;
        this.apps = apps;
        this.shown = new ArrayList<>(apps);
    }

    /** Shows only the apps whose name or package id contains the text. */
    public void filter(String text) {
        // Matching against apps rather than shown makes each call filter from the full list, so
        // shortening the text brings apps back.
        shown.clear();
        for (PackageName app : apps) {
            if (StringUtils.contains(app.getName(), text) || StringUtils.contains(app.getPackageId(), text)) {
                shown.add(app);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MaterialSwitch row = new MaterialSwitch(parent.getContext());
        row.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageName app = shown.get(position);
        MaterialSwitch row = (MaterialSwitch) holder.itemView;
        // With a blank name the row shows only the package id; otherwise it shows the name and the
        // id on two lines.
        row.setText(StringUtils.isBlank(app.getName()) ? app.getPackageId() : app.getName() + "\n" + app.getPackageId());
        row.setChecked(type == 0 ? app.isBlacklisted() : app.isChatApp());
        row.setOnCheckedChangeListener((button, checked) -> {
            if (type == 0) {
                app.setBlackList(checked);
            } else {
                app.setChat(checked);
            }
            // The change is stored at once with put. Because the app already carries its id, put
            // writes over that stored row.
            AppServices.getPackageNameBox().put(app);
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
