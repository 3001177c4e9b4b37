/*
 * Drives horizontal swipe-to-dismiss for one view through the ViewDragHelper held by
 * SwipeDismissBehavior. Capture records the pointer and the view's starting left edge, and every
 * later step measures from that edge. During a drag, the horizontal position is clamped to the
 * allowed direction, the vertical position is pinned, and alpha fades with distance. On release,
 * the velocity or the drag distance picks a target, and a SettleRunnable carries the settle on
 * across animation frames.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;



import androidx.core.view.ViewCompat;

import androidx.customview.widget.ViewDragHelper;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior behavior;
    /**
     * Pointer id of the current drag, or -1 when no view is held, so a second pointer cannot take
     * over.
     */
    public int activePointer;
    /**
     * Left edge at capture; clamping, fading and the release target are all measured from it.
     */
    public int startX;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointer = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointer = pointerId;
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is true only while the parent is asked to stop intercepting, and it is
            // cleared right after.
            swipeDismissBehavior.interceptingEvents = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.interceptingEvents = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        this.behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float startDistance = swipeDismissBehavior.alphaStartSwipeDistance * width;
        float endDistance = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        float abs = Math.abs(left - this.startX);
        // The last branch runs only when startDistance < abs < endDistance, so its divisor is
        // never zero; e.g. width 200 with 0.1 and 0.6 gives 20 and 120, and a 70 px drag gives
        // alpha 0.5.
        if (abs <= startDistance) {
            view.setAlpha(1.0f);
        } else if (abs >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            // Fade out linearly between the start and end distances
            float fraction = (abs - startDistance) / (endDistance - startDistance);
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - fraction), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean dismiss;
        int left;
        // Freeing the pointer lets any pointer capture on the next touch.
        this.activePointer = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // A fling decides by mode: 2 dismisses on any nonzero velocity, 0 on a rightward fling
        // (leftward in RTL), 1 on the opposite, and any other mode never dismisses.
        if (xVelocity != 0.0f) {
            boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
            int direction = swipeDismissBehavior.swipeDirection;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = rtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction != 1) {
                dismiss = false;
            } else {
                dismiss = rtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            }
        } else {
            // Without velocity the distance decides; e.g. width 300 and threshold 0.5 need an
            // offset of at least 150 px either way.
            int offset = view.getLeft() - this.startX;
            int round = Math.round(view.getWidth() * swipeDismissBehavior.dragDismissThreshold);
            int abs = Math.abs(offset);
            dismiss = abs >= round;
        }
        if (dismiss) {
            // A leftward fling ends one width left of start; otherwise the view leaves on the side
            // it already sits on, and zero offset goes right.
            if (!(xVelocity < 0.0f)) {
                if (view.getLeft() < this.startX) {
                    left = this.startX - width;
                } else {
                    left = this.startX + width;
                }
            } else {
                left = this.startX - width;
            }
        } else {
            left = this.startX;
        }
        // The SettleRunnable is posted only when settleAt returns true.
        if (!swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(left, view.getTop())) {
            return;
        }
        SettleRunnable settle = new SettleRunnable(swipeDismissBehavior, view, dismiss);
        ViewCompat.postOnAnimation(view, settle);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int active = this.activePointer;
        return (active == -1 || active == pointerId) && this.behavior.canSwipeDismissView(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        int min;
        int max;
        // Limits span one width from startX: mode 0 allows only the right side in LTR (left in
        // RTL), mode 1 the reverse, others both; e.g. startX 0, width 300, mode 0 LTR gives
        // 0..300.
        boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int direction = swipeDismissBehavior.swipeDirection;
        if (direction == 0) {
            if (rtl) {
                min = this.startX - view.getWidth();
                max = this.startX;
            } else {
                min = this.startX;
                max = view.getWidth() + min;
            }
        } else if (direction != 1) {
            min = this.startX - view.getWidth();
            max = this.startX + view.getWidth();
        } else if (rtl) {
            min = this.startX;
            max = view.getWidth() + min;
        } else {
            min = this.startX - view.getWidth();
            max = this.startX;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top keeps the drag strictly horizontal.
        return view.getTop();
    }
}
