package m6;

import kotlin.collections.EmptyList;

/**
 * The empty list (kotlin.collections.EmptyList, which is Serializable).
 */
public final class k_2 {
    public static final EmptyList b = EmptyList.INSTANCE;

    private k_2() {
    }
}
