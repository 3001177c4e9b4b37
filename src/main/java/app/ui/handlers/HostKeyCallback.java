/*
 * Four-argument function object, passed as an SSH host-key callback, that turns a host, a port and
 * two strings into a yes/no question for the user and returns the answer from
 * MainActivity.askUser. invoke unboxes the port from any Number and forwards to
 * verifyHostKeyPrompt, where kind picks the dialog wording.
 */
package app.ui.handlers;


import com.torvevel.app.ui.MainActivity;


import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Kind 0 asks the user about a new host key, any other kind about a changed one.
public final class HostKeyCallback extends Lambda<Object> implements Function4<Object, Object, Object, Object, Object> {
    public final int kind;
    public final Object target;

    public HostKeyCallback(int i, Object obj) {
        super(4);
        this.kind = i;
        this.target = obj;
    }

    /**
     * For kind 0 the last two arguments are a fingerprint and a key type; for other kinds they are
     * the old and new fingerprints, matching the names the null checks report.
     */
    public final Boolean verifyHostKeyPrompt(String host, int port, String fingerprint, String keyType) {
        switch (kind) {
            case 0:
            {
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(fingerprint, "fingerprint");
                Intrinsics.checkNotNullParameter(keyType, "keyType");
                // The target must be the MainActivity that shows the dialog; any other object
                // fails the cast.
                return MainActivity.askUser((MainActivity) this.target, "New Host Key", "First connection to " + host + ":" + port + "\n\nKey type: " + keyType + "\nFingerprint:\n" + fingerprint + "\n\nTrust this host?");
            }
            default:
            {

                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(fingerprint, "oldFp");
                Intrinsics.checkNotNullParameter(keyType, "newFp");
                return MainActivity.askUser((MainActivity) this.target, "WARNING: Host Key Changed!", "The key for " + host + ":" + port + " has CHANGED.\n\nOld:\n" + fingerprint + "\n\nNew:\n" + keyType + "\n\nAccept new key?");
            }
        }
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3, Object o4) {
        switch (this.kind) {
            case 0:
                return verifyHostKeyPrompt((String) o, ((Number) o2).intValue(), (String) o3, (String) o4);
            default:
                return verifyHostKeyPrompt((String) o, ((Number) o2).intValue(), (String) o3, (String) o4);

        }
    }
}
