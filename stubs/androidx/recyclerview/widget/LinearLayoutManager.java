// Stand-in for AndroidX's LinearLayoutManager (served only as an Android archive): the RecyclerView stand-in always lays
// its items out in a vertical line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
