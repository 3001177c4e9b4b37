/*
 * Groups the connections screen's views: the constructor passes the root and its three children to
 * BoundViews as first, second and third, and keeps the add button and the list under their own
 * names as plain Views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.BoundViews;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_connections: first is the empty state, second the add button, third the list.
 */
public final class ConnectionsBinding extends BoundViews {
    public final View fabAddConnection;
    public final View recyclerConnections;

    public ConnectionsBinding(FrameLayout root, LinearLayout emptyState, FloatingActionButton fabAddConnection, RecyclerView recyclerConnections) {
        // The argument order fixes the slots, so first is the empty state, second the button and
        // third the list.
        super(root, emptyState, fabAddConnection, recyclerConnections);
        this.fabAddConnection = fabAddConnection;
        this.recyclerConnections = recyclerConnections;
    }
}
