package hashing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File digests.
 */
public final class FileHash {

    /**
     * MD5 of the file's content as 32 lower-case hex digits.
     */
    public static String md5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Unlike DuplicateFileFinder.digest, failures are thrown rather than turned into null. The
        // stream is closed either way.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        }
        // BigInteger(1, ...) reads the digest as positive, and %032x pads leading zeros that a
        // plain hex conversion would drop.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
