/*
 * Supplies the fast-scroll title for an adapter position. It maps the position to its section and
 * returns that section's title, or null when no section is found at that index.
 */
package screenshot.ui.listeners;

import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import fastscroll.SectionTitleProvider;

import screenshot.list.ScreenshotListAdapter;

import ui.sectionadapter.SectionedAdapter;

public final class ScreenshotTitleProvider implements SectionTitleProvider {
    public final ScreenshotMainActivity activity;

    public ScreenshotTitleProvider(ScreenshotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getTitle(int i) {
        SectionedAdapter sectionedAdapter = activity.adapter;
        // findPosition resolves the flat adapter position against the adapter's sections, and its
        // group field is the index of the section that holds the position.
        int position = SectionedAdapter.SectionHelper.findPosition(i, sectionedAdapter.sections).group;
        // The section is cast to ScreenshotListAdapter, so every section in this adapter must be
        // of that type.
        ScreenshotListAdapter screenshotListAdapter = (ScreenshotListAdapter) sectionedAdapter.getSection(position);
        if (screenshotListAdapter != null) {
            return screenshotListAdapter.title;
        }
        return null;
    }
}
