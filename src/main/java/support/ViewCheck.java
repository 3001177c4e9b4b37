package support;

import android.view.View;

/**
 * Stand-in for the check OffsetAnimatorListener runs on its second view before a decompiler-lost
 * body; it checks nothing.
 */
public final class ViewCheck {
    public static void check(View view) {
    }
}
