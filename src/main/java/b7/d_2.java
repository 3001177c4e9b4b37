package b7;

/**
 * The type of MainActivity.companion; it carries nothing.
 */
public final class d_2 {
}
