/*
 * Supplies two static keys. getKey builds a fresh DES key spec from fixed bytes on every call,
 * while the AES key is derived by load and kept in a static field. key stays null until load runs,
 * so anything that reads key needs load to have been called first.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own keys: DES for the sealed MCQ files, AES for the notes.
 */
public class CipherKeys {

    private static final byte[] DES_KEY = "Ph4rmNts".getBytes(StandardCharsets.US_ASCII);

    /**
     * AES key set by load.
     */
    public static SecretKey key;

    public static SecretKey getKey() {
        // A new spec is built on each call. McqAssets calls this once per file read.
        return new SecretKeySpec(DES_KEY, "DES");
    }

    /**
     * Makes the 128-bit AES key from the first 16 bytes of the SHA-256 of the given text.
     */
    public static void load(String secret) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        // The same text always gives an equal key, and each call replaces the previous key.
        key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
