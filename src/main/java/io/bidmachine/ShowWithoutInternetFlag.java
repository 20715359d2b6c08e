/*
 * Holds one process-wide flag, shared through a static getter and setter, false until set.
 */
package io.bidmachine;

public class ShowWithoutInternetFlag {

    private static boolean showWithoutInternet;

    public static boolean isShowWithoutInternet() {
        return showWithoutInternet;
    }

    public static void setShowWithoutInternet(boolean showWithoutInternet) {
        ShowWithoutInternetFlag.showWithoutInternet = showWithoutInternet;
    }
}
