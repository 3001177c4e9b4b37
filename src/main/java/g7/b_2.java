package g7;

/**
 * Base of the dead f7.k_2 slot; it carries nothing.
 */
public abstract class b_2 {
}
