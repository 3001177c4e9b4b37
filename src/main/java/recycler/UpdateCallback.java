/*
 * Forwards range insertions and removals to the adapter's notifyItemRange methods; position is the
 * first affected row and count is the number of rows.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a differ's insertions and removals to its adapter.
 */
public final class UpdateCallback {
    public final RecyclerView.Adapter<?> adapter;

    public UpdateCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }
}
