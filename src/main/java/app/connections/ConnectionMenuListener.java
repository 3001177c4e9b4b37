/*
 * Maps popup menu choices for one connection to the adapter's callbacks: id 1 calls onEdit and id
 * 2 calls onDelete.
 */
package app.connections;

import android.view.MenuItem;
import android.widget.PopupMenu;


import com.torvevel.app.data.model.Connection;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ConnectionAdapter owner;
    public final Connection connection;

    public ConnectionMenuListener(ConnectionAdapter connectionAdapter, Connection connection) {
        this.owner = connectionAdapter;
        this.connection = connection;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ConnectionAdapter this_ = this.owner;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Connection connection = this.connection;
        Intrinsics.checkNotNullParameter(connection, "$connection");
        // These ids must match the ones added in ConnectionLongClickListener.
        int itemId = menuItem.getItemId();
        if (itemId == 1) {
            this_.onEdit.invoke(connection);
            return true;
        }
        // Any other id returns false to report the item as not handled; both handled ids return
        // true.
        if (itemId != 2) {
            return false;
        }
        this_.onDelete.invoke(connection);
        return true;
    }

}
