package app.session;

import u6.r_2;

/**
 * Holds the two callbacks passed to each new TerminalSession.
 */
public final class CallbackPair implements HostKeyListener {
    public final r_2 first;
    public final r_2 second;

    public CallbackPair(r_2 first, r_2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onNewHostKey(String host, int port, String fingerprint, String keyType) {
        return (Boolean) first.j(host, port, fingerprint, keyType);
    }

    @Override
    public boolean onChangedHostKey(String host, int port, String oldFingerprint, String newFingerprint) {
        return (Boolean) second.j(host, port, oldFingerprint, newFingerprint);
    }
}
