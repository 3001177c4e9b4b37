/*
 * Text view that also applies a line height taken from the text appearance style it is given, when
 * the theme enables that. setTextAppearance first applies the style normally, then reads the line
 * height through resolveDimensionPixelSize and passes it to setLineHeight.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;
import com.torvevel.app.R;

import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {

    /**
     * Resolve the first available dimension pixel size from an array of attributes.
     */
    public static int resolveDimensionPixelSize(
            Context context, TypedArray attributes, int... indices) {
        int dimensionSize = -1;
        // Indices are tried in order and the loop stops at the first non-negative size, returning
        // -1 if none has one; an absent android:lineHeight gives -1, so the next index is tried.
        for (int i = 0; i < indices.length && dimensionSize < 0; ++i) {
            int index = indices[i];
            TypedValue value = new TypedValue();
            if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                // Handle the case where the value is a theme attribute reference.
                Theme theme = context.getTheme();
                // A theme attribute reference has no dimension of its own, so it is resolved
                // through the current theme, and the temporary array is recycled at once.
                TypedArray attr = theme.obtainStyledAttributes(new int[] {value.data});
                dimensionSize = attr.getDimensionPixelSize(0, -1);
                attr.recycle();
            } else {
                dimensionSize = attributes.getDimensionPixelSize(index, -1);
            }
        }
        return dimensionSize;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The check defaults to true, so the line height is applied unless the theme sets this
        // attribute to false.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            int size = resolveDimensionPixelSize(getContext(), attributes, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            attributes.recycle();
            if (size >= 0) {
                setLineHeight(size);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
