/*
 * GalleryRef gives the photo grid adapter a fixed link back to the gallery fragment that owns it.
 */
package app.actions;

public final class GalleryRef {
    public final JalriViaGalleryFragment owner;

    public GalleryRef(JalriViaGalleryFragment jalriViaGalleryFragment) {
        this.owner = jalriViaGalleryFragment;
    }
}
