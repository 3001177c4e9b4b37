package b7;

import kotlin.text.StringsKt;

/**
 * StringsKt.toIntOrNull.
 */
public final class g_2 {
    private g_2() {
    }

    public static Integer p0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
