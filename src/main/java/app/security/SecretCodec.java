package app.security;

/**
 * FieldEncryption under the name the connection form uses to encode secrets.
 */
public final class SecretCodec extends crypto.FieldEncryption {
}
