/*
 * Base behavior that tracks vertical drags on a CoordinatorLayout child and builds on the offset
 * handling of ViewOffsetBehavior. onInterceptTouchEvent decides whether a move during a drag has
 * gone past the touch slop and should be taken over. onTouchEvent follows the active pointer,
 * hands tracking to another pointer when one lifts, and resets state on up or cancel. Both methods
 * share the drag flag, the active pointer id, the last Y and an optional VelocityTracker, which is
 * recycled when the gesture ends.
 */
package app.layout;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fragments.TouchSupport;

public abstract class VerticalDragBehavior extends ViewOffsetBehavior {
    public boolean isDragging;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId;
    public int lastTouchY;
    /**
     * -1 until the first intercept call loads the platform slop; it is fetched there because a
     * Context is needed.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;
    public VerticalDragBehavior() {}
    public VerticalDragBehavior(int width) {
        super(width);
    }
        @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View child, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE. During a drag, a move farther than the slop from lastTouchY is
        // intercepted: with slop 8, lastTouchY 100 and y 109 differ by 9, so the move is
        // intercepted and lastTouchY becomes 109.
        if (motionEvent.getActionMasked() == 2 && this.isDragging) {
            int activePointerId = this.activePointerId;
            // Without a valid active pointer the move cannot be measured, so nothing is
            // intercepted.
            if (activePointerId == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(activePointerId);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Any event other than ACTION_DOWN (0) only feeds the velocity tracker, if one exists, and
        // is not intercepted.
        if (motionEvent.getActionMasked() != 0) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(motionEvent);
            }
            return false;
        }
        // ACTION_DOWN clears the active pointer before a new gesture begins.
        this.activePointerId = -1;
        motionEvent.getX();
        motionEvent.getY();
        TouchSupport.begin(child);
        throw null;
    }
        @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        int activeLeft = motionEvent.getActionMasked();
        boolean isIndex = false;
        // The action codes are 1 up, 2 move, 3 cancel and 6 pointer up.
        switch (activeLeft) {
            case 1:
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                    // Velocity is computed in pixels per second (units of 1000 ms) for the active
                    // pointer.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    TouchSupport.follow(view);
                    throw null;
                }
                // without a tracker, an up event resets like a cancel
            case 3:
                // Ending a gesture clears the drag flag and the pointer, and recycles the tracker.
                // A recycled tracker must not be used again, so the field is set to null.
                this.isDragging = false;
                this.activePointerId = -1;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2:
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                // If the active pointer is absent from this event, the move is ignored and false
                // is returned.
                if (findPointerIndex != -1) {
                    this.lastTouchY = (int) motionEvent.getY(findPointerIndex);
                    TouchSupport.follow(view);
                    throw null;
                }
                return false;
            case 6:
                // When the lifting pointer is at index 0, tracking moves to index 1, and otherwise
                // to index 0. Y is rounded by adding 0.5 before truncating, so 41.6 becomes 42.
                if (motionEvent.getActionIndex() == 0) {
                    isIndex = true;
                }
                this.activePointerId = motionEvent.getPointerId(isIndex ? 1 : 0);
                this.lastTouchY = (int) (motionEvent.getY(isIndex ? 1 : 0) + 0.5f);
                break;
            default:
                break;
        }
        // Every event that reaches this point is also recorded by the tracker, and the return
        // value reports whether a drag is in progress.
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(motionEvent);
        }
        return this.isDragging;
    }

}
