package androidx.lifecycle;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.ui.swipe.SwipeDismissBehavior;

/**
 * Settles a released view: steps the behavior's drag helper once per animation frame until it
 * stops moving. dismiss is ignored: the stand-in behavior has no listener to tell.
 */
public final class u0_2 implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;

    public u0_2(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.behavior.a.continueSettling(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        }
    }
}
