/*
 * Orders photos newest first by modification date, and puts the larger mediaId first on a tie;
 * reading the arguments in swapped order gives the descending result.
 */
package app.cleaner.ui;

import java.util.Comparator;

import app.gallery.ImageModel;

public final class PhotoItemComparator implements Comparator<ImageModel> {
    @Override
    public final int compare(ImageModel first, ImageModel second) {
        long beforeTime = second.getDateModified();
        long afterTime = first.getDateModified();
        int value = Long.compare(beforeTime, afterTime);
        if (value == 0) {
            value = Long.compare(second.mediaId, first.mediaId);
        }
        return value;
    }
}
