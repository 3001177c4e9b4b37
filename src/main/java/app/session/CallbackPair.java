/*
 * Adapts two four-argument functions to HostKeyListener: first decides on a host key seen for the
 * first time, second on a changed key, and each returns the accept decision.
 */
package app.session;

import kotlin.jvm.functions.Function4;

public final class CallbackPair implements HostKeyListener {
    public final Function4<Object, Object, Object, Object, Object> first;
    public final Function4<Object, Object, Object, Object, Object> second;

    public CallbackPair(Function4<Object, Object, Object, Object, Object> first, Function4<Object, Object, Object, Object, Object> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onNewHostKey(String host, int port, String fingerprint, String keyType) {
        // The result is cast to Boolean and unboxed, so a function that returns null or a
        // non-Boolean throws here.
        return (Boolean) first.invoke(host, port, fingerprint, keyType);
    }

    @Override
    public boolean onChangedHostKey(String host, int port, String oldFingerprint, String newFingerprint) {
        return (Boolean) second.invoke(host, port, oldFingerprint, newFingerprint);
    }
}
