/*
 * Holds one screenshot's media fields, each bound by @ColumnName to a column name, and groups a
 * list of them into ScreenshotGroup objects by the year and month each was added.
 * groupAndSortByAddDay buckets images into a map keyed by the formatted month, wraps each bucket
 * in a group, and sorts the groups with compareByDateDesc so later months come first.
 */
package fancy.lib.screenshotclean.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import collectionutil.CollectionHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import screenshotgroup.ScreenshotGroup;

import serialization.ColumnName;

@Keep
public class ScreenshotImage implements Serializable {
    @ColumnName("_id")
    private String id;
    @ColumnName("_data")
    private String data;
    @ColumnName("_size")
    private long size;
    @ColumnName("_display_name")
    private String displayName;
    /**
     * Treated as seconds: groupAndSortByAddDay multiplies it by 1000 before formatting.
     */
    @ColumnName("date_added")
    private long dateAdded;
    @ColumnName("title")
    private String title;
    @ColumnName("width")
    private int width;
    @ColumnName("height")
    private int height;

    public ScreenshotImage() {
    }

    public ScreenshotImage(String id, String data, long size, String displayName, long dateAdded,
                           String title, int width, int height) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.displayName = displayName;
        this.dateAdded = dateAdded;
        this.title = title;
        this.width = width;
        this.height = height;
    }

    public String getData() {
        return data;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    // 私有方法，按照时间降序排序，时间最新的在前，最久的在后面
    private static int compareByDateDesc(ScreenshotGroup o1, ScreenshotGroup o2) {
        // Compares only the first image of each group, which is the first of that month in input
        // order and not necessarily the newest; because months do not overlap, this still orders
        // groups by month. Every group has at least one image, so get(0) has an element. Negating
        // Long.compare puts the newest month first.
        return -Long.compare(o1.images.get(0).getDateAdded(), o2.images.get(0).getDateAdded());
    }

    private static ScreenshotGroup toGroup(Map.Entry<String, ArrayList<ScreenshotImage>> entry) {
        return new ScreenshotGroup(entry.getKey(), entry.getValue());
    }

    @NonNull
    public static ArrayList<ScreenshotGroup> groupAndSortByAddDay(List<ScreenshotImage> screenshotImages) {
        Map<String, ArrayList<ScreenshotImage>> imageMap = new HashMap<>();
        if (screenshotImages != null && screenshotImages.size() > 0) {
            // Keys are a four-digit year and a two-digit month, and formatting uses the default
            // time zone, so an image added near a month boundary can land in a different group
            // under another zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
            for (ScreenshotImage image : screenshotImages) {
                String formatDate = dateFormat.format(new Date(image.getDateAdded() * 1000));
                // 以添加日期的年月分组
                ArrayList<ScreenshotImage> imageList = imageMap.get(formatDate);
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                // 同一月份的截图放在一个组里
                imageList.add(image);
                // This put is what adds a newly created list to the map; for an existing list it
                // stores the same reference again.
                imageMap.put(formatDate, imageList);
            }
        }

        // 生成数据
        Collection<Map.Entry<String, ArrayList<ScreenshotImage>>> entries = imageMap.entrySet();
        ArrayList<ScreenshotGroup> groups;
        // Null or empty input leaves the map empty, so an empty list is returned, never null.
        if (CollectionHelper.isEmpty(entries)) {
            groups = new ArrayList<>();
        } else {
            groups = new ArrayList<>(entries.size());
            for (Map.Entry<String, ArrayList<ScreenshotImage>> entry : entries) {
                groups.add(toGroup(entry));
            }
        }
        // 将数据按照日期降序排序
        Collections.sort(groups, ScreenshotImage::compareByDateDesc);

        // HashMap iteration gives groups in arbitrary order, which the sort above fixes; within
        // each group, images keep their input order.
        return groups;
    }
}
