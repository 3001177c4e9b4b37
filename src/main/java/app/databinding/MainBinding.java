/*
 * Holds activity_main's views, each looked up once by id under the given root at construction. Any
 * id the inflated layout lacks leaves its field null, because findViewById returns null for an
 * unknown id.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torvevel.app.R;

/**
 * The views of activity_main, each found by its id under the root.
 */
public final class MainBinding {
    public final View root;
    public final View terminalContainer;
    public final View keyBar;
    public final View emptyStateView;
    public final View keyToolbar;
    public final View connectionsContainer;
    /**
     * tabLayout and pagerView are typed, so their lookups are cast to TabLayout and ViewPager2 by
     * inference.
     */
    public final TabLayout tabLayout;
    public final ViewPager2 pagerView;

    public MainBinding(View root) {
        this.root = root;
        // Lookups search the root's subtree only.
        this.terminalContainer = root.findViewById(R.id.terminalContainer);
        this.keyBar = root.findViewById(R.id.keyBar);
        this.emptyStateView = root.findViewById(R.id.emptyStateView);
        this.keyToolbar = root.findViewById(R.id.keyToolbar);
        this.connectionsContainer = root.findViewById(R.id.connectionsContainer);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.pagerView = root.findViewById(R.id.pagerView);
    }
}
