package app.ui.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Settles a released view: steps the behavior's drag helper once per animation frame until it
 * stops moving. dismiss is ignored: the stand-in behavior has no listener to tell.
 */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.behavior.viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        }
    }
}
