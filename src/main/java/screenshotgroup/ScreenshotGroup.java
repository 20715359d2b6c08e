package screenshotgroup;

import java.util.ArrayList;

import fancy.lib.screenshotclean.model.ScreenshotImage;

/**
 * Screenshots added in the same month (key "yyyy/MM").
 */
public final class ScreenshotGroup {
    /**
     * Month key in "yyyy/MM" form, shared by all images of the group.
     */
    public final String key;
    public final ArrayList<ScreenshotImage> images;

    public ScreenshotGroup(String key, ArrayList<ScreenshotImage> images) {
        this.key = key;
        this.images = images;
    }
}
