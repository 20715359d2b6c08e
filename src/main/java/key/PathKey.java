package key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An APK file as an image model: its path picks the archive icon, and it adds the path to the
 * cache key (the same model as appmodel.ApkFileModel of the archive icon loader).
 */
public interface PathKey extends Key {
    String getPath();

    void updateDigest(MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
