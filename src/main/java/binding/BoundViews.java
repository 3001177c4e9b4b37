package binding;

import android.view.View;

/**
 * A root view and three views found in it.
 */
public class BoundViews {
    public final View root;
    public final View first;
    public final View second;
    public final View third;

    public BoundViews(View root, View first, View second, View third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
