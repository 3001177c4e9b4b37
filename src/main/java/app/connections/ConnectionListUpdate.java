/*
 * Coroutine body that applies a newly emitted connection list to the fragment's adapter and shows
 * or hides the empty-state view. invoke builds a fresh instance through create, which stores the
 * list, and then runs invokeSuspend once. invokeSuspend hands the list to the adapter's ListDiffer
 * and sets the visibility of binding.first according to whether the list is empty.
 */
package app.connections;

import android.widget.LinearLayout;

import binding.BoundViews;

import kotlin.ResultKt;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import recycler.DiffListAdapter;
import recycler.DiffTask;
import recycler.ListDiffer;
import recycler.UpdateCallback;

public final class ConnectionListUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectionsFragment owner;
    /**
     * Set only by create, on the copy that actually runs.
     */
    public Object list;
    public ConnectionListUpdate(ConnectionsFragment connectionsFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = connectionsFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // invoke ignores this object's own list and runs a new instance bound to the argument, so
        // each emission gets its own state.
        ConnectionListUpdate update = (ConnectionListUpdate) create((List) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        update.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConnectionListUpdate update = new ConnectionListUpdate(this.owner, continuation);
        update.list = obj;
        return update;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.list;
        ConnectionsFragment connectionsFragment = this.owner;
        DiffListAdapter adapter = connectionsFragment.adapter;
        // The adapter is a late-initialized property, so reaching this point before it is set
        // throws an uninitialized-property exception.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Swap in the new list; two non-null lists are compared on the background executor
        ListDiffer differ = adapter.differ;
        // The generation is bumped on every call, even when the list is unchanged, and is passed
        // to DiffTask together with both lists.
        int generation = ++differ.generation;
        List previous = differ.list;
        int visible = 0;
        // The same list reference counts as no change, so no update callbacks fire.
        if (list != previous) {
            UpdateCallback updateCallback = differ.updateCallback;
            if (list == null) {
                // Clearing reports every old row as removed in one range; 5 old rows give
                // onRemoved(0, 5).
                int size = previous.size();
                differ.list = null;
                differ.readOnlyList = Collections.emptyList();
                updateCallback.onRemoved(0, size);
                differ.notifyListChanged(null);
            } else if (previous == null) {
                // A first list needs no diff: with 3 items the callback gets onInserted(0, 3) at
                // once.
                differ.list = list;
                differ.readOnlyList = Collections.unmodifiableList(list);
                updateCallback.onInserted(0, list.size());
                differ.notifyListChanged(null);
            } else {
                ((Executor) differ.config.backgroundExecutor).execute(new DiffTask(differ, previous, list, generation));
            }
        }
        // binding must still be non-null, meaning the fragment's view exists when the list
        // arrives.
        BoundViews binding = connectionsFragment.binding;
        // The empty-state layout is shown (0, VISIBLE) only when the list is empty and is hidden
        // (8, GONE) otherwise.
        Intrinsics.checkNotNull(binding);
        ((LinearLayout) binding.first).setVisibility(!list.isEmpty() ? 8 : visible);
        return Unit.INSTANCE;
    }
}
