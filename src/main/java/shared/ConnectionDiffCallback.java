package shared;

import androidx.recyclerview.widget.DiffUtil;

import com.torvevel.app.data.model.Connection;

/**
 * Compares connections for the list diff (same id: same row; equal: same content).
 */
public final class ConnectionDiffCallback extends DiffUtil.ItemCallback<Connection> {
    @Override
    public boolean areItemsTheSame(Connection oldItem, Connection newItem) {
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(Connection oldItem, Connection newItem) {
        return oldItem.equals(newItem);
    }
}
