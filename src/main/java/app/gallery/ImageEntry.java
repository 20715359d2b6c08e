/*
 * Unchanging record that ties an image model to a path and a position.
 */
package app.gallery;

public final class ImageEntry {
    public final int position;
    public final ImageModel model;
    public final String path;

    public ImageEntry(String path, ImageModel model, int position) {
        this.path = path;
        this.model = model;
        this.position = position;
    }
}
