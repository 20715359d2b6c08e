/*
 * Callbacks for an image cache screen, with one query, isCached, that says whether a key is
 * present. The rest report loads, failures, caching, removal, renames, path changes, clearing, the
 * image count, a selection, and thumbnails by key.
 */
package zenvetec;

import android.graphics.Bitmap;

import presenter.Presenter;

public interface ImageCacheView extends Presenter {
  boolean isCached(String key);
  void showIcon(long ttl, Bitmap menuIcon);
  void onUrlResolved(String title, String html);
  void onImageLoaded(long cacheSize, String totalImages);
  void onImageFailed(String imageUrl);
  void onCacheCleared();
  void onImageCached(long size, String viewCount);
  void onImageRemoved(long id);
  void onImageRenamed(String key, String newPath);
  void onImagePathChanged(String oldPath, String newPath);
  void showImageCount(int count);
  void onImageSelected(String path);
  void showThumbnail(String key, Bitmap bitmap);
}
