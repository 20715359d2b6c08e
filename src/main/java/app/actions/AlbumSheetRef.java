/*
 * AlbumSheetRef gives the album adapter a handle on the album-picker sheet that created it; the
 * reference is set once in the constructor and never changes.
 */
package app.actions;

public final class AlbumSheetRef {
    public final JalriViaGalleryFragment.AlbumSheetFragment sheet;

    public AlbumSheetRef(JalriViaGalleryFragment.AlbumSheetFragment albumSheetFragment) {
        this.sheet = albumSheetFragment;
    }
}
