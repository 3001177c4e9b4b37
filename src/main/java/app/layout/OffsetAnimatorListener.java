/*
 * Animator update listener with two modes picked by kind; data and the two views are read
 * differently in each mode. Kind 0 treats data as an AppBarLayout.Behavior and first as its
 * CoordinatorLayout, and feeds each animated Integer into the behavior's top-and-bottom offset.
 * Any other kind treats data as a ViewPairAnimator and passes it both views and the animation's
 * fraction.
 */
package app.layout;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import support.ViewCheck;
import transitions.ViewPairAnimator;

public final class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object data;
    public final View first;
    public final View second;

    public OffsetAnimatorListener(int kind, View first, View second, Object data) {
        this.kind = kind;
        this.data = data;
        this.first = first;
        this.second = second;
    }
        @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) this.data;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.first;
                ViewCheck.check(this.second);
                // An animator used with kind 0 must produce Integer values, or this cast throws.
                behavior.setTopAndBottomOffset((Integer) valueAnimator.getAnimatedValue());
                throw null;
            default:
                ViewPairAnimator animator = (ViewPairAnimator) this.data;
                // Passes progress, meaning the interpolated fraction, rather than a value from the
                // animator's range.
                float fraction = valueAnimator.getAnimatedFraction();
                int value = ViewPairAnimator.value;
                animator.update(this.first, this.second, fraction);
                return;
        }
    }

}
