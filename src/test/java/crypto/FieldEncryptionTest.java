/*
 * Checks secret-field encoding with and without a field key. With no key, encode returns its input
 * and decrypt leaves an enc: value as it is. With a key set, encode yields an enc: value that
 * differs between calls yet decrypts back. A different key decrypts that value to an empty string,
 * and a 5-byte key makes encode pass the input through.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.security.SecretCipher;
import app.security.SecretCodec;
import app.util.DisplayStringKt;

import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FieldEncryptionTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void secretsEncryptWithKeyAndPassWithout() {
        assertEquals("pw", SecretCodec.encode("pw"));
        assertEquals("enc:AAAA", SecretCipher.decrypt("enc:AAAA"));
        assertEquals("", DisplayStringKt.toDisplayString(null));
        // reset leaves the key null, so the three checks above run without a key.
        FieldEncryption.key = new SecretKeySpec(new byte[32], "AES");
        String stored = SecretCodec.encode("pässwörd");
        assertTrue(stored, stored.startsWith("enc:"));
        assertNotEquals(stored, SecretCodec.encode("pässwörd"));
        assertEquals("pässwörd", SecretCipher.decrypt(stored));
        assertEquals("plain", DisplayStringKt.toDisplayString("plain"));
        FieldEncryption.key = new SecretKeySpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, "AES");
        assertEquals("", SecretCipher.decrypt(stored));
        FieldEncryption.key = new SecretKeySpec(new byte[5], "AES");
        assertEquals("pw", SecretCodec.encode("pw"));
    }
}
