package continuation;

/**
 * The continuation type of suspension.SuspendBlock bodies.
 */
public interface Resumable extends o6.e_2 {
}
