package e7;

/**
 * A type of the dead f7 flow code (f7.d_2.p); nothing implements it.
 */
public interface p_2 {
}
