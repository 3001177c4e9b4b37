package transitions;

import android.view.View;

/**
 * Receives each animated fraction together with the two views an OffsetAnimatorListener holds.
 */
public abstract class ViewPairAnimator {
    public static int value;

    public abstract void update(View first, View second, float fraction);
}
