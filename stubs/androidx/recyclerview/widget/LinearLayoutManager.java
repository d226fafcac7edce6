// Stand-in for AndroidX's LinearLayoutManager (not served): the RecyclerView stand-in always lays
// its items out in a vertical line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(int orientation) {
    }
}
