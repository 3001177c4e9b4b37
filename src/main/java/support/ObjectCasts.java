package support;

/**
 * Stand-in for the cast MessageHandler applies to a message object before a decompiler-lost body;
 * it returns the object unchanged.
 */
public final class ObjectCasts {
    public static Object cast(Object value) {
        return value;
    }
}
