/*
 * Named group of images: one model given at construction plus a list of images.
 */
package app.gallery;

import java.util.ArrayList;

public final class ImageFolder {
    public final ImageModel model;
    public final String name;
    public final ArrayList images;

    public ImageFolder(String name, ImageModel model) {
        this.name = name;
        this.model = model;
        this.images = new ArrayList<>();
    }
}
