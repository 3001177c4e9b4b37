package async;

/**
 * The continuation type of tasks.SuspendTask bodies.
 */
public interface Resumable extends o6.e_2 {
}
