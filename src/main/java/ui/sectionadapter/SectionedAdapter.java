package ui.sectionadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the heavy lifting when adapting your "group" and "child" data objects into
 * items that a {@link RecyclerView} can endlessly scroll through.  "Group" items will be rendered
 * differently in the {@link RecyclerView}.  This could be with background colour, shape, or font
 * size for example.
 *
 * It is similar to {@link android.widget.ExpandableListView} (though we don't handle expansion here).
 *
 * Configure your groups/children by implementing {@link Section} and override the
 * View Holder methods in your Adapter appropriately
 *
 * The list will flatten your group/child structure so you just have a list of items
 *
 * This allows the {@link RecyclerView} to handle view re-use in the supported way
 *
 * @noinspection unused*/
public abstract class SectionedAdapter<
        G extends SectionedAdapter.Section, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder
        > extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each section takes one group row followed by its children; with sizes [2, 0] the flat list
     * is group 0, child 0, child 1, group 1, four rows in all.
     */
    public final List<G> sections = new ArrayList<>();
    /**
     * Starts at 0 because sections is empty; setSections must be used so this count stays in step
     * with the list.
     */
    public int itemCount = SectionHelper.countItems(sections);

    /**
     * Get a section
     *
     * @return The section, or null if the number is out of range
     */
    public final G getSection(int sectionNumber) {
        if (sectionNumber < 0 || sectionNumber >= sections.size()) {
            return null;
        }

        return sections.get(sectionNumber);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return SectionHelper.getItemType(position, sections);
    }

    /**
     * A null list clears all sections. RecyclerView is not notified here, so the caller must tell
     * it the data changed.
     */
    public final void setSections(List<G> newSections) {
        sections.clear();
        if (newSections != null) {
            sections.addAll(newSections);
        }
        itemCount = SectionHelper.countItems(sections);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // child is -1 for a group row, otherwise the index inside the section.
        Position p = SectionHelper.findPosition(position, sections);
        int childPosition = p.child;
        if (childPosition < 0) {
            @SuppressWarnings("unchecked") GVH gvh = (GVH) holder;
            onBindGroupViewHolderWithPayloads(gvh, p.group, position, payloads);
        } else {
            @SuppressWarnings("unchecked") CVH cvh = (CVH) holder;
            onBindChildViewHolderWithPayloads(cvh, p.group, childPosition, position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a group row; every other type, such as 2, builds a child holder.
        return (viewType == 1) ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Position p = SectionHelper.findPosition(position, sections);
        int childPosition = p.child;
        if (childPosition < 0) {
            @SuppressWarnings("unchecked") GVH gvh = (GVH) holder;
            onBindGroupViewHolder(gvh, p.group);
        } else {
            @SuppressWarnings("unchecked") CVH cvh = (CVH) holder;
            onBindChildViewHolder(cvh, p.group, childPosition);
        }
    }

    /**
     * Binds a group item; by default the payloads are ignored and
     * {@link #onBindGroupViewHolder} is called.
     *
     * @param holder ViewHolder to bind
     */
    public void onBindGroupViewHolderWithPayloads(
            GVH holder, int group, int totalPosition, List<Object> payloads
    ) {
        onBindGroupViewHolder(holder, group);
    }

    /**
     * Binds a child item; by default the payloads are ignored and
     * {@link #onBindChildViewHolder} is called.
     */
    public void onBindChildViewHolderWithPayloads(
            CVH holder, int group, int child, int totalPosition, List<Object> payloads
    ) {
        onBindChildViewHolder(holder, group, child);
    }

    /** Creates the view holder for group items (view type 1). */
    public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    /** Binds the group item of the given section. */
    public abstract void onBindGroupViewHolder(GVH holder, int sectionNumber);

    /** Creates the view holder for child items (view type 2). */
    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    /** Binds a child item within the given section. */
    public abstract void onBindChildViewHolder(CVH holder, int sectionNumber, int itemNumber);

    public interface Section {
        int getItemCount();
    }

    /** Position data for items in the {@link SectionedAdapter} */
    public static final class Position {
        /** Which section this position is in */
        public int group;
        /*** Position within the section data. -1 for the group item. */
        public int child;

        @NonNull
        @Override
        public final String toString() {
            return "Position{" +
                    "group=" + group +
                    ", child=" + child +
                    '}';
        }
    }

    /**
     * All lookups walk the sections in order, so they cost time linear in the number of sections.
     */
    public static final class SectionHelper {

        /**
         * Translate absolute position in the entire {@link RecyclerView} to relative position in
         * the section data. This method could be sped up using a tree search
         */
        @NonNull
        public static Position findPosition(int position, @NonNull List<? extends Section> sections) {
            // group starts at 0 by field default and only grows when a section is passed over.
            Position p = new Position();
            // Start at child=-1 since every section will have a Group header at position 0
            p.child = -1;
            int index = 0;

            for (Section section : sections) {
                // If this is the requested position, then we know group and child
                if (position == index) {
                    p.child = -1;
                    break;
                }
                // index+position does not correspond to this position. If this position is in the
                // current section, record the relative offset.
                // If not, move into next section
                p.child = position - ++index;
                int childCount = section.getItemCount();
                // A position beyond every section leaves group equal to the section count and
                // child out of range.
                if (p.child < childCount) break;
                else {
                    index += childCount;
                    p.group++;
                }
            }
            return p;
        }

        public static int countItems(@NonNull List<? extends Section> sections) {
            int physicalItems = 0;
            for (Section s : sections) {
                // N+1 to allow for the Group itself to be included in the physical list
                physicalItems += s.getItemCount() + 1;
            }
            return physicalItems;
        }

        /**
         * Returns 1 for a group row and 2 for a child; with sizes [2, 0], position 3 is the group
         * of section 1 and gives 1.
         */
        public static int getItemType(int position, List<? extends Section> sections) {
            int index = 0;
            for (Section section : sections) {
                if (position == index) return 1;
                ++index;
                index += section.getItemCount();
                if (position < index) return 2;
            }
            // Reached when the position is at or beyond the total row count, including when there
            // are no sections.
            throw new IllegalStateException("Could not find item type for item position " + position);
        }
    }
}
