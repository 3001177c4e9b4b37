/*
 * Base adapter whose item count is the size of its ListDiffer's read-only list, which starts
 * empty; subclasses create holders through an overload typed with RecyclerView.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows are the current list of its differ.
 */
public abstract class DiffListAdapter extends RecyclerView.Adapter<RowHolder> {
    public final ListDiffer differ;

    public DiffListAdapter(DiffUtil.ItemCallback<?> callback) {
        this.differ = new ListDiffer(this, callback);
    }

    public abstract RowHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes itself as the parent, so this cast holds.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    @Override
    public int getItemCount() {
        return differ.readOnlyList.size();
    }
}
