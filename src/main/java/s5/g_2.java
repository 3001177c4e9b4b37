package s5;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The null and result checks the decompiled code calls (kotlin.jvm.internal.Intrinsics,
 * kotlin.ResultKt).
 */
public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void j(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void k(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void L(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void M(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Called only from the dead f7.d_2, whose flow machinery is not part of the app.
     */
    public static Object n(Object first, Object second, boolean flag, Object continuation) {
        throw new UnsupportedOperationException();
    }

    /**
     * A system-property lookup in the library; here the default (second argument) is returned.
     */
    public static int J(String name, int defaultValue, int min, int max) {
        return defaultValue;
    }
}
