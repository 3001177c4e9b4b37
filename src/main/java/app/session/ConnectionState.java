/*
 * States of a session connection, as held in its state flow.
 */
package app.session;

public enum ConnectionState {

    DISCONNECTED,

    CONNECTING,

    CONNECTED,

    ERROR
}
