/*
 * Wraps a Context in the theme overlay named by the materialThemeOverlay attribute, so views
 * inflated with it pick up that overlay. It then reapplies any theme set directly on the view, so
 * that theme takes precedence over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torvevel.app.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {

    /**
     * Index 0 is the platform theme attribute and index 1 the app one; wrapWithThemeOverlay reads
     * them by these indexes.
     */
    public static final int[] THEME_ATTRS = {
        android.R.attr.theme, 
        R.attr.theme
    };
    public static final int[] OVERLAY_ATTRS = {
        R.attr.materialThemeOverlay
    };

    /**
     * Returns the given context unchanged when no overlay is set.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Only wrap when the overlay is not already applied to this context
        boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        if (resourceId != 0 && !alreadyWrapped) {
            ContextThemeWrapper materialThemeOverlayWrapper = new ContextThemeWrapper(context, resourceId);
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
            int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();
            // The platform android:theme wins; the app theme is used only when the platform one is
            // absent.
            if (resourceId2 == 0) {
                resourceId2 = resourceId3;
            }
            if (resourceId2 != 0) {
                // Applied with force set to true, so the view's own theme overrides the overlay's
                // values.
                materialThemeOverlayWrapper.getTheme().applyStyle(resourceId2, true);
            }
            return materialThemeOverlayWrapper;
        }
        return context;
    }
    
}
