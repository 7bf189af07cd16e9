/*
 * Encrypts and decrypts strings with DES/CBC/PKCS7Padding using the static key and IV, and carries
 * the ciphertext as Base64 text.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCrypto {

    /**
     * DES in CBC mode needs both arrays to be 8 bytes; any other length makes init throw, which
     * both methods catch.
     */
    private static byte[] key = "YOUR_KEY".getBytes();
    private static byte[] iv = "YOUR_IV_".getBytes();

    public static String encrypt(String str) {

        str.getBytes();
        // This value is returned unchanged when any step throws, so callers get "1.0" instead of
        // ciphertext on failure.
        String result = "1.0";
        try {
            IvParameterSpec iv2 = new IvParameterSpec(iv);
            SecretKeySpec key2 = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key2, iv2);

            // getBytes() uses the platform default charset while decrypt decodes as UTF-8; on
            // Android the default is UTF-8, so the two match.
            byte[] encrypted = cipher.doFinal(str.getBytes());
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;

    }

    public static String decrypt(String str) {

        try {
            IvParameterSpec iv2 = new IvParameterSpec(iv);
            SecretKeySpec key2 = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key2, iv2);

            // Base64.DEFAULT output from encrypt contains line breaks, and decoding with the same
            // flag accepts them.
            byte[] encrypted = Base64.decode(str, Base64.DEFAULT);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(cipher.doFinal(encrypted));
            byte[] decrypted = baos.toByteArray();
            baos.close();
            str = new String(decrypted, "UTF8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // On failure str still holds the input, so text that cannot be decrypted comes back as it
        // was given.
        return str;

    }

}
