package b7;

import kotlin.text.StringsKt;

/**
 * StringsKt.trim.
 */
public final class i_2 {
    private i_2() {
    }

    public static CharSequence F0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
