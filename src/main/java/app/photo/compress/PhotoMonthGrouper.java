/*
 * Groups images into per-month ImageDataSource buckets, newest month first. The passed list is
 * sorted in place newest first and then walked once. A new bucket starts whenever the yyyy/MM
 * string, formatted in the default locale and time zone, differs from the previous one.
 */
package app.photo.compress;

import app.core2.Logger;
import app.gallery.ImageDataSource;
import app.gallery.ImageModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PhotoMonthGrouper {
    public static final Logger logger = new Logger("JalriViaUtils");

    public static ArrayList groupByMonth(List list) {
        // Sorting first makes each month's images contiguous, so no month gets two buckets; an
        // empty list returns an empty result.
        list.sort(new PhotoDateComparator());
        ArrayList arrayList = new ArrayList();
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        String currentMonth = null;
        ImageDataSource yearInfoImageSource = null;
        for (ImageModel imageModel : (List<ImageModel>) list) {
            String format = simpleDateFormat.format(new Date(imageModel.getDateModified()));
            // For example, two images from one month followed by one from the month before give
            // buckets of 2 and 1.
            if (!format.equals(currentMonth)) {
                yearInfoImageSource = new ImageDataSource(format);
                arrayList.add(yearInfoImageSource);
                currentMonth = format;
            }
            yearInfoImageSource.items.add(imageModel);
        }
        return arrayList;
    }
}
