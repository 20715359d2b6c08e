/*
 * A named group of photos, used as a section of a sectioned list. Each folder holds its photo
 * items and a set of selected photos. Folders order by the modified time of their first photo, and
 * pickBestPhoto chooses a keeper by sharpness, then by age on disk. copyFolders duplicates the
 * photo lists but keeps each folder's selection set.
 */
package recyclebin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.sectionadapter.SectionedAdapter;

public final class PhotoFolder
        implements Comparable, SectionedAdapter.Section {

    /**
     * The list is untyped, so every element is expected to be a PhotoFileItem, and the code casts
     * each one when reading.
     */
    public ArrayList photos = new ArrayList<>();
    public Set<PhotoFileItem> selectedPhotos = new HashSet<>();
    public final String folderName;

    public PhotoFolder(String photoFolderName) {
        folderName = photoFolderName;
    }

    /**
     * Each copy gets a new photo list, so adding or removing photos in it leaves the source list
     * unchanged. The selectedPhotos set is the same object as in the source, so selection changes
     * show up in both folders.
     */
    public static ArrayList copyFolders(List list) {
        ArrayList out = new ArrayList<>(list.size());
        for (Object o : list) {
            PhotoFolder one = (PhotoFolder) o;
            PhotoFolder src = new PhotoFolder(one.folderName);
            src.photos = new ArrayList<>(one.photos);
            src.selectedPhotos = one.selectedPhotos;
            out.add(src);
        }
        return out;
    }

    /**
     * Returns the photo with the highest sharpness, breaking ties by the oldest file on disk.
     * Returns null if any photo is not yet scored or the folder is empty.
     */
    public PhotoFileItem pickBestPhoto() {
        PhotoFileItem result = null;
        for (Object o : photos) {
            PhotoFileItem item = (PhotoFileItem) o;
            if (item.sharpness < 0) {
                return null;
            }
            // On equal sharpness, the file with the earlier lastModified wins. If two photos both
            // score 5 with disk times 1000 and 900, the one at 900 is kept. File.lastModified
            // returns 0 for a missing file, so a missing file wins such ties.
            if (result == null ||
                    result.sharpness <item.sharpness ||
                    (result.sharpness == item.sharpness &&
                            result.file.lastModified() > item.file.lastModified())) {
                result =  item;
            }
        }

        return  result;
    }

    /**
     * This returns the time of the first photo in list order, which is the earliest time only if
     * photos are sorted ascending. An empty folder reports 0.
     */
    public long getFirstTime() {
        if (photos.isEmpty()) {
            return 0;
        }
        return ((PhotoFileItem) photos.get(0)).modifiedTime;
    }

    @Override
    public int compareTo(Object o) {
        // Folders compare by getFirstTime, so an empty folder, at 0, sorts before any folder whose
        // first photo has a positive time.
        PhotoFolder other = (PhotoFolder) o;
        return ((getFirstTime() - other.getFirstTime()) > 0 ? 1 :
                (getFirstTime() == other.getFirstTime() ? 0 : -1));
    }

    @Override
    public int getItemCount() {
        // A null photo list is reported as zero items rather than throwing.
        return photos != null ? photos.size() : 0;
    }
}
