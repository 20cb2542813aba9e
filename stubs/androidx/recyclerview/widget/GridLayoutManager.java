// Stand-in for androidx.recyclerview's GridLayoutManager (not served here): the stand-in
// RecyclerView lays its items out in one vertical column.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(int spanCount) {
        super(null, RecyclerView.VERTICAL, false);
    }
}
