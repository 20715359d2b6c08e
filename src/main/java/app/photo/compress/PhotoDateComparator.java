/*
 * Comparator that orders ImageModel objects by modified time, newest first; any other element type
 * fails with ClassCastException.
 */
package app.photo.compress;

import app.gallery.ImageModel;

import java.util.Comparator;

//按照时间倒序排
public final class PhotoDateComparator implements Comparator {
    public PhotoDateComparator() {
    }

    @Override
    public final int compare(Object o, Object obj) {
        // Times 100 and 200 give compare(100, 200) = 1, so the older item sorts after the newer
        // one.
        return Long.compare(((ImageModel) obj).getDateModified(), ((ImageModel) o).getDateModified()); //按照时间倒序排
    }
}
