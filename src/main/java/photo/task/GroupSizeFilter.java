package photo.task;

import java.util.function.Predicate;

import recyclebin.PhotoFolder;

// Matches groups with fewer than 2 photos, so removeIf drops single-photo groups
public final class GroupSizeFilter implements Predicate {

    @Override
    public final boolean test(Object item) {
        // Applied after cleaning, so a group that still has exactly one photo is removed along
        // with empty ones.
        return ((PhotoFolder) item).photos.size() < 2;
    }
}
