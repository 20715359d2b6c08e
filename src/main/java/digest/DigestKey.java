package digest;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An installed app as an image model: its package name picks the app icon, and it adds the
 * package name to the cache key (the same model as appmodel.AppPackageModel of the icon loader).
 */
public interface DigestKey extends Key {
    String getPackageName();

    void updateDigest(MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
