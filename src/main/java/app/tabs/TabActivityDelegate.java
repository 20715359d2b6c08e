package app.tabs;

/**
 * The main screen's bottom tabs. Each page gives its title and its icons for the normal and the
 * active state; MainActivity builds one tab per page and shows the page's fragment.
 */
public final class TabActivityDelegate {

    public interface TabPage {
        String getTitle();

        /**
         * These are drawable resource ids for the unselected and the selected tab.
         */
        int getIconRes();

        int getActiveIconRes();
    }
}
