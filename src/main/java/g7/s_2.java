package g7;

/**
 * A type of the dead f7 flow code (f7.a_2.o); nothing implements it.
 */
public interface s_2 {
}
