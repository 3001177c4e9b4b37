package app.ui.swipe;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for Material's SwipeDismissBehavior, whose drag helper and settings are private: only
 * the members SwipeDismissDragCallback and its settle runnable use, with the real constructor's
 * defaults.
 */
public class SwipeDismissBehavior {
    // The drag helper; null until a caller sets one.
    public ViewDragHelper viewDragHelper;
    // Set while the callback asks the parent not to intercept touches.
    public boolean interceptingEvents;
    // Swipe direction: 0 start to end, 1 end to start, 2 either way.
    public int swipeDirection = 2;
    // Fraction of the width a release at rest must travel to dismiss.
    public float dragDismissThreshold = 0.5f;
    // Fractions of the width where the alpha fade starts and ends.
    public float alphaStartSwipeDistance = 0f;
    public float alphaEndSwipeDistance = 0.5f;

    // Whether the view may be swiped away.
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
