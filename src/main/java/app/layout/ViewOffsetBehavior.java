/*
 * Base CoordinatorLayout behavior that keeps a vertical offset on its child across layout passes.
 * Each onLayoutChild lays the child out and records where layout placed it in a ViewOffsetHelper.
 * It then reapplies the stored offset so that a relayout does not undo it.
 */
package app.layout;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewOffsetHelper viewHelper;
    /**
     * Holds an offset waiting to be applied at the next layout. 0 means nothing is pending, so a
     * pending offset of exactly 0 cannot be expressed.
     */
    public int pendingOffset = 0;
    public ViewOffsetBehavior() {}
    public ViewOffsetBehavior(int width) {}
        @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (this.viewHelper == null) {
            this.viewHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewHelper = this.viewHelper;
        View view = viewHelper.view;
        // The layout position must be recorded before applyOffsets, which measures the offset from
        // it.
        viewHelper.layoutTop = view.getTop();
        viewHelper.layoutLeft = view.getLeft();
        this.viewHelper.applyOffsets();
        int pendingOffset = this.pendingOffset;
        // A pending offset is applied once and then cleared.
        if (pendingOffset != 0) {
            ViewOffsetHelper viewHelper2 = this.viewHelper;
            if (viewHelper2.targetOffset != pendingOffset) {
                viewHelper2.targetOffset = pendingOffset;
                viewHelper2.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        // Returning true tells CoordinatorLayout that the behavior has laid out the child itself.
        return true;
    }

    /**
     * Subclasses may override this to place the child; the default uses the parent's normal
     * layout.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

}
