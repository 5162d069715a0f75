package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's grid layout manager: the span and orientation (0 horizontal,
 * 1 vertical) that RecyclerView lays its holders out in.
 */
public class GridLayoutManager {
    final int span;
    final int orientation;

    /**
     * Ignores reverse, which the library honours.
     */
    public GridLayoutManager(Context context, int span, int orientation, boolean reverse) {
        this.span = span;
        this.orientation = orientation;
    }
}
