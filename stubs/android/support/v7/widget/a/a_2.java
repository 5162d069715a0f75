package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the support library's item touch helper as the app's code names it: a touch
 * drag that starts on one holder and moves over others asks the callback to move it there, one
 * target at a time; release ends the drag. No swiping.
 */
public class a_2 implements View.OnTouchListener {
    private final a_3 callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder dragged;
    private float downX;
    private float downY;

    public a_2(a_3 callback) {
        this.callback = callback;
    }

    /** Attaches to the list. */
    public void a(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touched = recyclerView.findHolderUnder(x, y);
                dragged = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag starts once the finger passes the touch slop; the library by default
                // starts one on a long press.
                if (dragged == null) {
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Drag directions sit in the flags' third byte (action state 2).
                    if (touched == null || Math.hypot(x - downX, y - downY) < slop
                            || (callback.a(recyclerView, touched) >> 16 & 0xff) == 0) {
                        return false;
                    }
                    dragged = touched;
                    callback.b(dragged, 2);
                }
                // The target is the holder under the finger; the library picks it from how far the
                // dragged view overlaps the others.
                RecyclerView.ViewHolder target = recyclerView.findHolderUnder(x, y);
                if (target != null && target != dragged && callback.b(recyclerView, dragged, target)) {
                    callback.a(recyclerView, dragged, dragged.e(), target, target.e(), (int) x, (int) y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                if (dragged == null) {
                    return false;
                }
                dragged = null;
                callback.b(null, 0);
                return true;
            default:
                return dragged != null;
        }
    }

    /** The callback that decides and carries out each move. */
    public abstract static class a_3 {
        /** Movement flags for a holder. */
        public abstract int a(RecyclerView recyclerView, RecyclerView.ViewHolder holder);

        /** Whether the dragged holder may move onto the target. */
        public abstract boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder dragged,
                                  RecyclerView.ViewHolder target);

        /** A swipe ended; never called here. */
        public abstract void a(RecyclerView.ViewHolder holder, int direction);

        /** The dragged holder moved from one position to another. */
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, int fromPos,
                      RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        /** A drag started (state 2), or ended (state 0, holder null). */
        public void b(RecyclerView.ViewHolder holder, int actionState) {
        }

        /** Flags for the given directions in the given action state. */
        public static int b(int actionState, int directions) {
            return directions << (actionState * 8);
        }
    }
}
