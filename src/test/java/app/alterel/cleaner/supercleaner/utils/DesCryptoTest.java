/*
 * Checks that DesCrypto round-trips a short text: the encrypted form differs from the plain text
 * even after trimming, and decrypting it returns the plain text.
 */
package app.alterel.cleaner.supercleaner.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DesCryptoTest {
    @Test
    public void decryptingTheEncryptedTextGivesItBack() {
        String secret = DesCrypto.encrypt("free memory: 37%");

        assertNotEquals("free memory: 37%", secret.trim());
        assertEquals("free memory: 37%", DesCrypto.decrypt(secret));
    }
}
