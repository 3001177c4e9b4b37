/*
 * Shows the stored connections in a list. onCreateView binds the layout's views, and onViewCreated
 * wires an adapter with three action handlers and starts LoadConnections to fill it from the DAO.
 * The add button opens EditConnectionActivity. runAndAwait lets a background caller block for up
 * to 30 seconds while the user answers a host-key dialog on the UI thread. The binding is set in
 * onCreateView and cleared in onDestroyView, so it is valid only between those two calls.
 */
package app.connections;

import androidx.lifecycle.LifecycleOwnerKt;
import fragments.BaseFragment;
import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConnectionsBinding;
import app.data.dao.ConnectionDao;


import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvevel.app.R;
import com.torvevel.app.TorveVelApp;
import com.torvevel.app.ui.connections.EditConnectionActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import launch.Launcher;

/**
 * Connections fragment that lists stored connections.
 */
public final class ConnectionsFragment
extends BaseFragment {
    public static final int STABLE;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ConnectionsBinding binding;
    public ConnectionAdapter adapter;

    static {
        STABLE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_connections, container, false);
        // missingId always names the next view to look up, so the exception reports the first one
        // that is absent; e.g. if emptyState is found but the button is not, the message names
        // fabAddConnection.
        int missingId = R.id.emptyState;
        LinearLayout emptyState = (LinearLayout) view.findViewById(R.id.emptyState);
        if (emptyState != null) {
            missingId = R.id.fabAddConnection;
            FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fabAddConnection);
            if (fab != null) {
                missingId = R.id.recyclerConnections;
                RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recyclerConnections);
                if (recycler != null) {
                    // The layout's root view has to be a FrameLayout for this cast to succeed.
                    FrameLayout root = (FrameLayout) view;
                    this.binding = new ConnectionsBinding(root, emptyState, fab, recycler);
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The three handlers differ only in their action code and are passed to the adapter in
        // this order.
        ConnectionActionHandler connectAction = new ConnectionActionHandler(this, 0);
        ConnectionActionHandler editAction = new ConnectionActionHandler(this, 1);
        ConnectionActionHandler deleteAction = new ConnectionActionHandler(this, 2);
        this.adapter = new ConnectionAdapter(connectAction, editAction, deleteAction);
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerConnections;
        this.requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView2 = (RecyclerView) this.binding.recyclerConnections;
        ConnectionAdapter connectionAdapter = this.adapter;
        // The adapter was assigned just above, so the throwing path below is reached only if that
        // assignment yields null.
        if (connectionAdapter != null) {
            recyclerView2.setAdapter(connectionAdapter);
            ((FloatingActionButton) this.binding.fabAddConnection).setOnClickListener(v -> startActivity(new Intent(requireContext(), EditConnectionActivity.class)));
            TorveVelApp app = TorveVelApp.instance;
            ConnectionDao connectionDao = app.getDatabase().connectionDao();
            // LoadConnections receives the DAO and this fragment, and runs as a coroutine in the
            // lifecycle scope.
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new LoadConnections(connectionDao, this)::invoke);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references because the fragment can outlive its view.
        this.binding = null;
    }

    /**
     * Blocks the calling thread, so it must not run on the UI thread: the dialog posted there
     * could not show until the wait ends. Returns false at once when the fragment is detached or
     * its activity is missing, finishing or destroyed.
     */
    public static final boolean runAndAwait(ConnectionsFragment connectionsFragment, String message, String hostKey) {
        try {
            if (connectionsFragment.isAdded()) {
                FragmentActivity activity = connectionsFragment.getActivity();
                if (activity != null) {
                    if (!(activity.isFinishing() || activity.isDestroyed())) {
                        // The latch and the flag are shared with ShowHostKeyDialog, and the answer
                        // is read from the flag after the wait.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                        activity.runOnUiThread(new ShowHostKeyDialog(activity, connectionsFragment, countDownLatch, message, hostKey, atomicBoolean));
                        // The timeout result is ignored; after 30 seconds the current flag value
                        // is returned, which is false unless it was set.
                        countDownLatch.await(30L, TimeUnit.SECONDS);
                        return atomicBoolean.get();
                    }
                }
                return false;
            }
            return false;
        } catch (InterruptedException interrupted) {
            // Rethrows the interrupt unchecked because this method declares no checked exceptions.
            throw sneakyThrow(interrupted);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception propagates unchanged; the
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
