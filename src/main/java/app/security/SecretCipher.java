package app.security;

/**
 * FieldEncryption under the name sessions use to decrypt secrets.
 */
public final class SecretCipher extends crypto.FieldEncryption {
}
