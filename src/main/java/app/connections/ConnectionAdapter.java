/*
 * Shows saved connections in a RecyclerView list whose changes are diffed with
 * ConnectionDiffCallback. onCreateViewHolder inflates one card per row and gathers its icon,
 * detail line and name into BoundViews. onBindViewHolder fills those views from the Connection at
 * the position and attaches click and long-click listeners that route back to the three callbacks
 * held here. A tap calls onConnect, while a long press opens a menu whose entries call onEdit or
 * onDelete.
 */
package app.connections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BoundViews;

import com.google.android.material.card.MaterialCardView;
import com.torvevel.app.R;
import com.torvevel.app.data.model.Connection;

import app.model.ConnectionProtocol;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import recycler.DiffListAdapter;
import recycler.RowHolder;
import shared.ConnectionDiffCallback;

public final class ConnectionAdapter extends DiffListAdapter {
    public static final ConnectionDiffCallback DIFF_CALLBACK = new ConnectionDiffCallback();
    /**
     * Called by ConnectionClickListener with the tapped Connection.
     */
    public final Function1<Object, Object> onConnect;
    /**
     * Called by ConnectionMenuListener for menu item id 1 (Edit).
     */
    public final Function1<Object, Object> onEdit;
    /**
     * Called by ConnectionMenuListener for menu item id 2 (Delete).
     */
    public final Function1<Object, Object> onDelete;

    public ConnectionAdapter(ConnectionActionHandler connectionActionHandler, ConnectionActionHandler connectionActionHandler2, ConnectionActionHandler connectionActionHandler3) {
        super(DIFF_CALLBACK);
        this.onConnect = connectionActionHandler;
        this.onEdit = connectionActionHandler2;
        this.onDelete = connectionActionHandler3;
    }
        @Override
    public final void onBindViewHolder(RowHolder viewHolder, int position) {
        ConnectionViewHolder viewHolder2 = (ConnectionViewHolder) viewHolder;
        // Reads the differ's read-only snapshot, so the row reflects the list most recently
        // swapped in.
        Object obj = this.differ.readOnlyList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "getItem(...)");
        Connection connection = (Connection) obj;
        // An empty name falls back to the host for the title view, which is binding.third.
        BoundViews binding = viewHolder2.binding;
        ((TextView) binding.third).setText(connection.name.length() == 0 ? connection.host : connection.name);
        TextView textView = (TextView) binding.second;
        // Builds the detail line as protocol | host:port, and appends | username only when the
        // username is non-empty. For example, an SSH entry on port 22 with user admin reads "SSH |
        // host:22 | admin".
        StringBuilder sb = new StringBuilder();
        ConnectionProtocol protocol = connection.protocol;
        sb.append(protocol.name());
        sb.append(" | ");
        sb.append(connection.host);
        sb.append(":");
        sb.append(connection.port);
        if (connection.username.length() > 0) {
            sb.append(" | ");
            sb.append(connection.username);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        // The icon set next is ic_ssh only for SSH; every other protocol shows ic_telnet.
        textView.setText(sb2);
        ((ImageView) binding.first).setImageResource(protocol == ConnectionProtocol.SSH ? R.drawable.ic_ssh : R.drawable.ic_telnet);
        // New listeners are attached on every bind and replace those from the card's previous
        // Connection, so a recycled card acts on the Connection it now shows. The holder's owner
        // is this adapter, because onCreateViewHolder passes this.
        ConnectionAdapter connectionAdapter = viewHolder2.owner;
        ((MaterialCardView) binding.root).setOnClickListener(new ConnectionClickListener(connectionAdapter, connection));
        ((MaterialCardView) binding.root).setOnLongClickListener(new ConnectionLongClickListener(connectionAdapter, connection));
    }

    @Override
    public final RowHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection, parent, false);
        // missingId always holds the id of the view being looked up, so if a lookup returns null
        // the exception names exactly that view.
        int missingId = R.id.iconProtocol;
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.iconProtocol);
        if (imageView != null) {
            missingId = R.id.txtDetails;
            TextView textView = (TextView) viewInflate.findViewById(R.id.txtDetails);
            if (textView != null) {
                missingId = R.id.txtName;
                TextView textView2 = (TextView) viewInflate.findViewById(R.id.txtName);
                if (textView2 != null) {
                    // BoundViews takes card, icon, details and name in that order.
                    // onBindViewHolder relies on first being the icon, second the details and
                    // third the name.
                    return new ConnectionViewHolder(this, new BoundViews((MaterialCardView) viewInflate, imageView, textView, textView2));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }
}
