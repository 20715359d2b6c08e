/*
 * Holds a section's header title and icon; subclasses supply the item count.
 */
package app.antivirus.list;

import ui.sectionadapter.SectionedAdapter;

public abstract class ThreatSection implements SectionedAdapter.Section {
    public String title;
    public int iconResId;
}
