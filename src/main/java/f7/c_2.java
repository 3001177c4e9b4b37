package f7;

public interface c_2 {
    /**
     * Takes one value and a continuation and returns Object.
     */
    Object a(Object value, o6.e_2 continuation);
}
