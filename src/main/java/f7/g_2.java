package f7;

/**
 * Owner type of the dead f7.a_2; nothing extends it.
 */
public abstract class g_2 implements b_2 {
}
