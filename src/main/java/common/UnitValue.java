package common;

/**
 * The unit value of suspension.SuspendBlock bodies and functions.UnaryFunction results (kotlin.Unit).
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
