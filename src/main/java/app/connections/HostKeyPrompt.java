/*
 * Builds the host-key confirmation text for an SSH session and asks the user through
 * ConnectionsFragment.runAndAwait, returning its Boolean answer to the caller.
 * ConnectionActionHandler creates one instance of each kind and passes the pair as the session's
 * CallbackPair. Callers call invoke with a host, a port and two strings whose meaning depends on
 * kind. invoke unboxes these arguments and hands them to hostKeyPrompt, which picks the title and
 * message by kind.
 */
package app.connections;


import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HostKeyPrompt extends Lambda<Object> implements Function4<Object, Object, Object, Object, Object> {
    /**
     * 0 means an unknown host key and any other value a changed one; kind also decides how the
     * third and fourth arguments are read.
     */
    public final int kind;
    public final ConnectionsFragment owner;
    public HostKeyPrompt(ConnectionsFragment owner, int kind) {
        super(4);
        this.kind = kind;
        this.owner = owner;
    }

    // kind 0 asks about an unknown host key, any other kind about a changed one
    public final Boolean hostKeyPrompt(String host, int port, String fingerprint, String detail) {
        int kind = this.kind;
        ConnectionsFragment owner = this.owner;
        switch (kind) {
            case 0: {
                // For kind 0 the third string is the fingerprint and the fourth the key type, as
                // the null-check names show.
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(fingerprint, "fingerprint");
                Intrinsics.checkNotNullParameter(detail, "keyType");
                // For host srv on port 22 the message starts "First connection to srv:22", then
                // lists the key type and fingerprint before asking the question.
                StringBuilder sb = new StringBuilder("First connection to ");
                sb.append(host);
                sb.append(":");
                sb.append(port);
                sb.append("\n\nKey type: ");
                sb.append(detail);
                sb.append("\nFingerprint:\n");
                sb.append(fingerprint);
                sb.append("\n\nTrust this host and continue connecting?");
                return ConnectionsFragment.runAndAwait(owner, "New Host Key", sb.toString());
            }
            default: {
                // In this branch the third string is the old fingerprint and the fourth the new
                // one.
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(fingerprint, "oldFingerprint");
                Intrinsics.checkNotNullParameter(detail, "newFingerprint");
                StringBuilder sb2 = new StringBuilder("The host key for ");
                sb2.append(host);
                sb2.append(":");
                sb2.append(port);
                sb2.append(" has CHANGED.\n\n");
                sb2.append("This could indicate a man-in-the-middle attack!\n\n");
                sb2.append("Old fingerprint:\n");
                sb2.append(fingerprint);
                sb2.append("\n\n");
                sb2.append("New fingerprint:\n");
                sb2.append(detail);
                sb2.append("\n\n");
                sb2.append("Accept the new key and continue?");
                // Uses its own warning title, so a changed key is shown differently from a
                // first-time prompt.
                return ConnectionsFragment.runAndAwait(owner, "WARNING: Host Key Changed!", sb2.toString());
            }
        }
    }
        @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // The port arrives boxed as a Number and is narrowed with intValue. An argument of any
        // other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return hostKeyPrompt((String) p0, ((Number) p1).intValue(), (String) p2, (String) p3);
            default:
                return hostKeyPrompt((String) p0, ((Number) p1).intValue(), (String) p2, (String) p3);
        }
    }
}
