package applock.adapter;

import ui.sectionadapter.SectionedAdapter;

/**
 * A section in HeaderSectionAdapter.
 */
public abstract class AdapterItem implements SectionedAdapter.Section {
    /**
     * Section title shown in the group header row.
     */
    public String title;
}
