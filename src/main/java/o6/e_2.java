package o6;

/**
 * The continuation type the decompiled coroutine bodies pass around (kotlin.coroutines.Continuation).
 * The bodies never suspend, so nothing is resumed through it.
 */
public interface e_2 {
}
