package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the rows a DiffListAdapter shows.
 */
public abstract class RowHolder extends RecyclerView.ViewHolder {
    public RowHolder(View itemView) {
        super(itemView);
    }
}
