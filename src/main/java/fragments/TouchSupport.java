package fragments;

import android.view.View;

/**
 * Stand-in for the calls VerticalDragBehavior makes before its decompiler-lost bodies; both do
 * nothing.
 */
public final class TouchSupport {
    public static void begin(View view) {
    }

    public static void follow(View view) {
    }
}
