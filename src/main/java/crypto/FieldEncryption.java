package crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts stored secrets with the AES key TorveVelApp sets. Encoded values are "enc:" followed by
 * Base64 of a 12-byte IV and the AES/GCM ciphertext. Without a key, values pass unchanged.
 */
public class FieldEncryption {
    private static final String PREFIX = "enc:";
    private static final int IV_LENGTH = 12;

    public static SecretKey key;

    /**
     * Identity without a key (or with one AES refuses), else the encoded form.
     */
    public static String encode(String value) {
        SecretKey secretKey = key;
        if (secretKey == null) {
            return value;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
            byte[] ciphertext = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] combined = Arrays.copyOf(iv, IV_LENGTH + ciphertext.length);
            System.arraycopy(ciphertext, 0, combined, IV_LENGTH, ciphertext.length);
            return PREFIX + Base64.getEncoder().encodeToString(combined);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * "" for null; unchanged without a key or the prefix; "" when decryption fails.
     */
    public static String decrypt(String value) {
        if (value == null) {
            return "";
        }
        SecretKey secretKey = key;
        if (secretKey == null || !value.startsWith(PREFIX)) {
            return value;
        }
        try {
            byte[] combined = Base64.getDecoder().decode(value.substring(PREFIX.length()));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, combined, 0, IV_LENGTH));
            byte[] plaintext = cipher.doFinal(combined, IV_LENGTH, combined.length - IV_LENGTH);
            return new String(plaintext, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
