package app.session;

/**
 * Asks whether to trust a server's host key. Called on the connect thread; true continues the
 * connection.
 */
public interface HostKeyListener {

    boolean onNewHostKey(String host, int port, String fingerprint, String keyType);

    boolean onChangedHostKey(String host, int port, String oldFingerprint, String newFingerprint);
}
