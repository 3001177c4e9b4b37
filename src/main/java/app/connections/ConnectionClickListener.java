/*
 * Forwards a tap on a connection card to the adapter's onConnect callback, passing the Connection
 * that was bound to the card.
 */
package app.connections;

import android.view.View;


import com.torvevel.app.data.model.Connection;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionClickListener implements View.OnClickListener {
    public final ConnectionAdapter owner;
    public final Connection connection;
    public ConnectionClickListener(ConnectionAdapter owner, Connection connection) {
        this.owner = owner;
        this.connection = connection;
    }

    /**
     * Both captured values are null-checked before the callback runs, so a null throws instead of
     * reaching onConnect.
     */
    @Override
    public final void onClick(View view) {
        ConnectionAdapter this_ = this.owner;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Connection connection = this.connection;
        Intrinsics.checkNotNullParameter(connection, "$connection");
        this_.onConnect.invoke(connection);
    }
        
}
