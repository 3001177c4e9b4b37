package app.session;

/**
 * Thrown when the user rejects a host key. Unchecked, so Kotlin can throw it and Java callers can
 * catch it without a declaration.
 */
public final class HostKeyVerificationException extends RuntimeException {

    public HostKeyVerificationException(String message) {
        super(message);
    }
}
