package f7;

public interface b_2 {
    /**
     * Takes a c_2 collector and a continuation and returns Object.
     */
    Object b(c_2 collector, o6.e_2 continuation);
}
