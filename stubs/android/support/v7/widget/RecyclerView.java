package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;

/**
 * Stand-in for the support library's RecyclerView as the app's code names it: one holder per
 * adapter position, in a grid of the layout manager's span (columns, or rows when horizontal).
 * Holders are rebound on every change and moved with their items; no scrolling or animation.
 */
public class RecyclerView extends GridLayout {
    private Adapter adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private View.OnTouchListener itemTouchListener;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }

        @Override
        public void onItemMoved(int from, int to) {
            holders.add(to, holders.remove(from));
            showHolders();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        if (layoutManager.orientation == 0) {
            setOrientation(VERTICAL);
            setRowCount(layoutManager.span);
        } else {
            setOrientation(HORIZONTAL);
            setColumnCount(layoutManager.span);
        }
    }

    /**
     * The animator is ignored; the library runs add, remove and move animations through it.
     */
    public void setItemAnimator(am animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        adapter.observers.add(observer);
        holders.clear();
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** The holder whose view lies under (x, y) in this view's coordinates, or null. */
    public ViewHolder findHolderUnder(float x, float y) {
        for (ViewHolder holder : holders) {
            View v = holder.itemView;
            if (x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    public void addOnItemTouchListener(View.OnTouchListener listener) {
        itemTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (itemTouchListener != null && itemTouchListener.onTouch(this, event)) {
            return true;
        }
        // With a touch helper attached the whole gesture stays here, so a drag can start.
        return super.dispatchTouchEvent(event) || itemTouchListener != null;
    }

    private void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            // A holder is reused only at the same position with the same view type, and one is
            // made for every item; the library recycles holders through a pool and binds only
            // visible items.
            if (position == holders.size() || holders.get(position).viewType != type) {
                ViewHolder holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (position == holders.size()) {
                    holders.add(holder);
                } else {
                    holders.set(position, holder);
                }
            }
            holders.get(position).position = position;
            adapter.onBindViewHolder(holders.get(position), position);
        }
        showHolders();
    }

    private void showHolders() {
        removeAllViews();
        for (int position = 0; position < holders.size(); position++) {
            holders.get(position).position = position;
            addView(holders.get(position).itemView);
        }
        if (getWidth() > 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    public abstract static class Adapter {
        final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        /** notifyDataSetChanged as the app's code calls it. */
        public final void c() {
            notifyDataSetChanged();
        }

        /** notifyItemChanged: every holder is rebound. */
        public final void c(int position) {
            notifyDataSetChanged();
        }

        /** notifyItemMoved: the holder moves with its item. */
        public final void a(int from, int to) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemMoved(from, to);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * Falls back to onChanged, a full rebind; the library's default onItemRangeMoved does
         * nothing.
         */
        public void onItemMoved(int from, int to) {
            onChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's current adapter position. */
        public final int e() {
            return position;
        }
    }
}
