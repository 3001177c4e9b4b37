/*
 * Coroutine body that applies each new session list to the activity's session pager. The list
 * replaces the adapter's contents, DiffUtil computes the changes from the previous contents and
 * dispatches them to the adapter, and the surrounding views are then shown or hidden depending on
 * whether any session remains. All UI state lives in the activity, so an instance holds only the
 * list it was created for.
 */
package app.ui.handlers;

import com.torvevel.app.ui.MainActivity;

import java.util.List;

import app.ui.terminal.SessionAdapter;
import app.ui.terminal.SessionDiffCallback;

import androidx.recyclerview.widget.DiffUtil;

import app.databinding.MainBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SessionListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Set by create before invokeSuspend runs; holds the List being applied.
     */
    public Object sessions;

    public SessionListUpdater(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a fresh instance made by create for the given list, and Unit is returned.
        SessionListUpdater sessionListUpdater = (SessionListUpdater) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sessionListUpdater.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per list keeps each run's sessions separate, since this field is
        // mutable.
        SessionListUpdater sessionListUpdater = new SessionListUpdater(this.activity, continuation);
        sessionListUpdater.sessions = obj;

        return sessionListUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MainBinding activityMainBinding;
        // Rethrows if the coroutine is resumed with a failure result; invoke passes Unit, so this
        // passes through.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.sessions;
        MainActivity mainActivity = this.activity;

        SessionAdapter sessionAdapter = mainActivity.pagerAdapter;
        // The adapter must be set up before the first list arrives; otherwise this throws before
        // any view changes.
        if (sessionAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(list, "sessions");
        // The old contents are copied before clear because the adapter's own list is about to be
        // overwritten in place; without the copy the diff would compare the new list with itself
        // and report no change.
        List list2 = new java.util.ArrayList(sessionAdapter.sessions);
        sessionAdapter.sessions.clear();
        sessionAdapter.sessions.addAll(list);
        // The adapter's list is updated before dispatchUpdatesTo, so when the notifications arrive
        // the adapter already reports the new items.
        DiffUtil.calculateDiff(new SessionDiffCallback(list2, list)).dispatchUpdatesTo(sessionAdapter);

        // Each view is reached through a fresh read of binding, and a null binding at any step
        // throws; visibility 8 is View.GONE and 0 is View.VISIBLE.
        if (list.isEmpty()) {
            activityMainBinding = mainActivity.binding;
            if (activityMainBinding != null) {
                activityMainBinding.tabLayout.setVisibility(8);
                activityMainBinding = mainActivity.binding;
                if (activityMainBinding != null) {
                    activityMainBinding.pagerView.setVisibility(8);

                    activityMainBinding = mainActivity.binding;
                    if (activityMainBinding != null) {
                        activityMainBinding.emptyStateView.setVisibility(8);

                        activityMainBinding = mainActivity.binding;
                        if (activityMainBinding != null) {
                            activityMainBinding.keyToolbar.setVisibility(8);
                            // With no sessions left the terminal view is reset and refreshed
                            // instead of showing the session UI.
                            mainActivity.resetTerminalView();
                            mainActivity.refreshTerminalState();

                            return Unit.INSTANCE;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        activityMainBinding = mainActivity.binding;
        if (activityMainBinding != null) {
            activityMainBinding.tabLayout.setVisibility(0);
            activityMainBinding = mainActivity.binding;
            if (activityMainBinding != null) {
                activityMainBinding.pagerView.setVisibility(0);
                activityMainBinding = mainActivity.binding;
                if (activityMainBinding != null) {
                    activityMainBinding.emptyStateView.setVisibility(0);
                    activityMainBinding = mainActivity.binding;
                    if (activityMainBinding != null) {
                        activityMainBinding.keyToolbar.setVisibility(0);
                        // With at least one session, showSessionUi and refreshSessionUi run only
                        // after all four views are visible.
                        mainActivity.showSessionUi();
                        mainActivity.refreshSessionUi();
                        return Unit.INSTANCE;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

    }
}
