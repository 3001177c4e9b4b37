/*
 * Keeps a view at a target vertical offset from where layout last placed it, and holds its
 * horizontal position at the layout position.
 */
package app.layout;

import android.view.View;

import java.util.WeakHashMap;


public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int targetOffset;
    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        // Shifts only by the difference still needed: with layoutTop 100, current top 110 and
        // targetOffset 30, the shift is 20 and the view ends at top 130.
        int offset = this.targetOffset - (view.getTop() - this.layoutTop);
        view.offsetTopAndBottom(offset);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }
    
}
