/*
 * Shows a list of NotificationStat rows in a RecyclerView. Each row is built in code as three
 * side-by-side TextViews, and on bind they are filled from the stat at that position. The package
 * name given at construction is shared by every row. On a tap it goes, with that row's title, into
 * the Intent that opens the chat screen. The stats list is kept as passed in and read by position
 * on each bind.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.whatsappbackup.activities.specificactivity.SpecificChatActivity;
import com.android.whatsappbackup.models.NotificationStat;

import java.util.List;

/** One row per title of an app's statistics: the title, its count and its share; a tap opens that chat. */
public final class NotificationStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<NotificationStat> stats;
    private final String packageName;

    public NotificationStatAdapter(List<NotificationStat> stats, String packageName) {
        this.stats = stats;
        this.packageName = packageName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setPadding(24, 16, 24, 16);
        // With zero width, the weights 3, 1, 1 split the row: the title gets 3/5 and the count and
        // share 1/5 each. For example, a 500px row gives 300, 100 and 100.
        for (int i = 0; i < 3; i++) {
            TextView cell = new TextView(parent.getContext());
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 3 : 1));
            row.addView(cell);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationStat stat = stats.get(position);
        // Cells are filled by child index in creation order. A null percentage leaves the share
        // cell empty instead of showing "null%".
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(stat.title);
        ((TextView) row.getChildAt(1)).setText(String.valueOf(stat.count));
        ((TextView) row.getChildAt(2)).setText(stat.percentage == null ? "" : stat.percentage + "%");
        // The listener is set again on every bind because recycled rows keep the old one. The
        // lambda captures this position's stat, so a tap opens the right title.
        row.setOnClickListener(v -> {
            Context context = v.getContext();
            context.startActivity(new Intent(context, SpecificChatActivity.class)
                    .putExtra("pkgName", packageName)
                    .putExtra("title", stat.title));
        });
    }

    @Override
    public int getItemCount() {
        return stats.size();
    }
}
