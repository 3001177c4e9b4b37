/*
 * Handles a long press on a connection card by opening a popup anchored to the card with Edit and
 * Delete entries. The choice is handed to a ConnectionMenuListener bound to the same adapter and
 * Connection.
 */
package app.connections;

import android.view.View;
import android.widget.PopupMenu;


import com.torvevel.app.data.model.Connection;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionLongClickListener implements View.OnLongClickListener {
    public final ConnectionAdapter owner;
    public final Connection connection;
    public ConnectionLongClickListener(ConnectionAdapter owner, Connection connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public final boolean onLongClick(View view) {
        ConnectionAdapter this_ = this.owner;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Connection connection = this.connection;
        Intrinsics.checkNotNullParameter(connection, "$connection");
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        // Item ids 1 and 2 are the values ConnectionMenuListener matches on, and the last argument
        // orders Edit before Delete.
        popupMenu.getMenu().add(0, 1, 0, "Edit");
        popupMenu.getMenu().add(0, 2, 1, "Delete");
        popupMenu.setOnMenuItemClickListener(new ConnectionMenuListener(this_, connection));
        popupMenu.show();
        // Returning true consumes the long press, so the card's click listener does not also fire.
        return true;
    }
    
}
