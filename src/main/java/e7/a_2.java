package e7;

/**
 * A type of the dead f7 flow code (f7.d_2.q); nothing implements it.
 */
public interface a_2 {
}
