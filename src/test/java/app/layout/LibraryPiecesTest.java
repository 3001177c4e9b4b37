/*
 * Calls several library pieces directly and checks their results: theme-overlay wrapping,
 * line-height lookup from a TypedArray, the swipe-dismiss drag callback's clamping and fading, the
 * view offset helper, and the saved-state parcel format. Attribute sets come from Robolectric's
 * builder through attrs. Themes are checked through isLight against the application context and a
 * Light MaterialComponents wrapper. tearDown resets shared test state after each case.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.customview.view.AbsSavedState;

import app.theme.ThemeOverlayUtils;
import app.ui.swipe.SwipeDismissBehavior;
import app.ui.swipe.SwipeDismissDragCallback;
import app.ui.widget.LineHeightTextView;

import com.torvevel.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import testing.TestSupport;

/** The library pieces nothing in the app reaches: their public calls compute what their code says. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Context light = new ContextThemeWrapper(app, R.style.Theme_MaterialComponents_Light);

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * The Dark overlay reference, used both as materialThemeOverlay and as app:theme.
     */
    private static final String DARK = "@style/ThemeOverlay.MaterialComponents.Dark";

    /** Pairs of attribute id and value. */
    private static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet();
        // The varargs are read two at a time, id first as Integer and value second as String. The
        // count must be even or the index runs past the end.
        for (int i = 0; i < pairs.length; i += 2) {
            b.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return b.build();
    }

    private static boolean isLight(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        // With resolveRefs true, data holds the resolved boolean, and a nonzero value means the
        // theme marks itself light.
        return value.data != 0;
    }

    @Test
    public void themeOverlayWrapsOnlyWhenSet() {
        // With no materialThemeOverlay attribute, the same context comes back unwrapped.
        assertSame(light, ThemeOverlayUtils.wrapWithThemeOverlay(light, attrs(), 0, 0));
        AttributeSet dark = attrs(R.attr.materialThemeOverlay, DARK);
        ContextThemeWrapper wrapped = (ContextThemeWrapper) ThemeOverlayUtils.wrapWithThemeOverlay(light, dark, 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, wrapped.getThemeResId());
        assertTrue(isLight(light));
        assertFalse(isLight(wrapped));
        // A context already wrapped with that overlay is returned as is, so wrapping again does
        // not stack a second wrapper.
        assertSame(wrapped, ThemeOverlayUtils.wrapWithThemeOverlay(wrapped, dark, 0, 0));
        // android:theme (Light) is forced over the overlay and wins over app:theme (Dark)
        Context themed = ThemeOverlayUtils.wrapWithThemeOverlay(light,
                attrs(R.attr.materialThemeOverlay, DARK,
                android.R.attr.theme, "@style/ThemeOverlay.MaterialComponents.Light", R.attr.theme, DARK), 0, 0);
        assertTrue(isLight(themed));
    }

    @Test
    public void lineHeightTakesFirstResolvableIndex() {
        int platform = R.styleable.MaterialTextAppearance_android_lineHeight;
        int own = R.styleable.MaterialTextAppearance_lineHeight;
        int[] styleable = R.styleable.MaterialTextAppearance;
        TypedArray both = app.obtainStyledAttributes(attrs(android.R.attr.lineHeight, "10px", R.attr.lineHeight, "20px"), styleable);
        // Both attributes are set, so the index passed first wins: platform gives 10 and own gives
        // 20.
        assertEquals(10, LineHeightTextView.resolveDimensionPixelSize(app, both, platform, own));
        assertEquals(20, LineHeightTextView.resolveDimensionPixelSize(app, both, own, platform));
        TypedArray second = app.obtainStyledAttributes(attrs(R.attr.lineHeight, "20px"), styleable);
        // Only own is set, so the unset platform index is skipped and own gives 20. Passed alone,
        // platform yields the -1 fallback.
        assertEquals(20, LineHeightTextView.resolveDimensionPixelSize(app, second, platform, own));
        assertEquals(-1, LineHeightTextView.resolveDimensionPixelSize(app, second, platform));
        // a theme reference the application's theme leaves unresolved is resolved in the given context's theme
        TypedArray ref = app.obtainStyledAttributes(attrs(R.attr.lineHeight, "?attr/actionBarSize"), styleable);
        // In the application context the reference stays unresolved. Passing light lets the lookup
        // resolve actionBarSize there, which the test expects to be 56 px.
        assertEquals(56, LineHeightTextView.resolveDimensionPixelSize(light, ref, platform, own));
    }

    @Test
    public void swipeDragClampsAndFades() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        SwipeDismissDragCallback callback = new SwipeDismissDragCallback(behavior);
        View ltr = new View(app);
        View rtl = new View(app) {
            @Override
            public int getLayoutDirection() {
                return LAYOUT_DIRECTION_RTL;
            }
        };
        // Both views span x 100 to 400, so width is 300 and capture records startX 100.
        ltr.layout(100, 0, 400, 50);
        rtl.layout(100, 0, 400, 50);
        callback.onViewCaptured(ltr, 3);
        assertEquals(100, callback.startX);
        // With the default direction the range is startX minus width to startX plus width. So 900
        // clamps to 400 and -900 clamps to -200.
        assertEquals(400, callback.clampViewPositionHorizontal(ltr, 900, 0));
        assertEquals(-200, callback.clampViewPositionHorizontal(ltr, -900, 0));
        // Direction 0 allows only a left-to-right pull in LTR, so 50 is held at startX 100. In RTL
        // it allows only a leftward pull, so 50 passes and 150 is held at 100.
        behavior.swipeDirection = 0;
        assertEquals(100, callback.clampViewPositionHorizontal(ltr, 50, 0));
        assertEquals(50, callback.clampViewPositionHorizontal(rtl, 50, 0));
        assertEquals(100, callback.clampViewPositionHorizontal(rtl, 150, 0));
        // Direction 1 is the mirror: in LTR the view may move left only, so 150 clamps to 100. In
        // RTL it may move right, up to 400.
        behavior.swipeDirection = 1;
        assertEquals(100, callback.clampViewPositionHorizontal(ltr, 150, 0));
        assertEquals(400, callback.clampViewPositionHorizontal(rtl, 900, 0));
        // Vertical moves are refused: the view's own top, 0, is returned whatever is requested.
        assertEquals(0, callback.clampViewPositionVertical(ltr, 70, 70));
        // fade from f to g of the width (0 and 150 px), measured from startX
        callback.onViewPositionChanged(ltr, 175, 0, 75, 0);
        assertEquals(0.5f, ltr.getAlpha(), 0.001f);
        // Left -50 is 150 px from startX, the end of the fade, so alpha is 0. Back at 100 the
        // distance is 0 and alpha is 1.
        callback.onViewPositionChanged(ltr, -50, 0, -225, 0);
        assertEquals(0f, ltr.getAlpha(), 0f);
        callback.onViewPositionChanged(ltr, 100, 0, 150, 0);
        assertEquals(1f, ltr.getAlpha(), 0f);
    }

    @Test
    public void offsetHelperAppliesTargetOffset() {
        View view = new View(app);
        view.layout(5, 10, 55, 60);
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        // Layout position 10/5 is recorded by hand. The offsets below then move the view to top 15
        // and left 12.
        helper.layoutTop = 10;
        helper.layoutLeft = 5;
        helper.targetOffset = 20;
        view.offsetTopAndBottom(5);
        view.offsetLeftAndRight(7);
        // applyOffsets puts the top at layoutTop plus targetOffset, 10 + 20 = 30. The left goes
        // back to layoutLeft 5, since no horizontal target is set.
        helper.applyOffsets();
        assertEquals(30, view.getTop());
        assertEquals(5, view.getLeft());
    }

    @Test
    public void savedStateRoundTripsThroughParcel() {
        // The parcel is written by hand in the order the creator reads it: a null super state, two
        // flag bytes, the offset, the scroll percent, then a final flag byte. A flag byte of 2
        // still reads back as true.
        Parcel in = Parcel.obtain();
        in.writeParcelable(null, 0);
        in.writeByte((byte) 2);
        in.writeByte((byte) 0);
        in.writeInt(42);
        in.writeFloat(0.25f);
        in.writeByte((byte) 1);
        in.setDataPosition(0);
        BehaviorSavedState state = BehaviorSavedState.CREATOR.createFromParcel(in);
        Parcel out = Parcel.obtain();
        // Writing the state out and reading it back checks that the state writes the same layout
        // the creator reads.
        out.writeParcelable(state, 0);
        out.setDataPosition(0);
        BehaviorSavedState back = out.readParcelable(getClass().getClassLoader());
        // A null super state comes back as EMPTY_STATE, not null.
        assertSame(AbsSavedState.EMPTY_STATE, back.getSuperState());
        assertTrue(back.collapsible && !back.expanded && back.hidden);
        assertEquals(42, back.offset);
        assertEquals(0.25f, back.scrollPercent, 0f);
        in.recycle();
        out.recycle();
    }
}
