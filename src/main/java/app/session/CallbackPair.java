package app.session;

import u6.r_2;

/**
 * Holds the two callbacks passed to each new TerminalSession.
 */
public final class CallbackPair {
    public final r_2 first;
    public final r_2 second;

    public CallbackPair(r_2 first, r_2 second) {
        this.first = first;
        this.second = second;
    }
}
