package app.model;

/**
 * How a connection authenticates. Stored by name; the ordinals follow the auth_types spinner
 * entries.
 */
public enum AuthType {

    SERVER_PROMPT,

    SAVED_PASSWORD,

    KEY,

    KEY_WITH_PASSPHRASE
}
