package amk.sdk.deeplink.entity.model;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the default reference id used when a caller leaves it blank.
 */
public class Md5Config {
    /**
     * Lower-case hex MD5 of id (UTF-8), 32 characters.
     */
    public static String getDefaultHash(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
