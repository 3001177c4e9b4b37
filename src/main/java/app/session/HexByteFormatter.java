/*
 * Formats a single byte as two uppercase hex digits, and a negative byte is shown unsigned: 10
 * gives "0A" and -1 gives "FF".
 */
package app.session;

import java.util.Arrays;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda<CharSequence> implements Function1<Byte, CharSequence> {

    /**
     * A shared instance, since the formatter holds no state; the argument 1 is the function's
     * arity.
     */
    public static final HexByteFormatter INSTANCE = new HexByteFormatter(1);

    public HexByteFormatter(int i) {
        super(i);
    }

    @Override
    public final CharSequence invoke(Byte obj) {
        byte b = ((Number) obj).byteValue();
        String hex = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
        return hex;
    }
}
