package app.model;

/**
 * Stored by name; the ordinals follow the protocol_types spinner entries (WINDOWS has none).
 */
public enum ConnectionProtocol {

    SSH,

    TELNET,

    WINDOWS
}
