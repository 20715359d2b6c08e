package fastscroll;

/**
 * Gives the fast scroller's bubble the title of the section at an adapter position.
 */
public interface SectionTitleProvider {
    /**
     * Returns the bubble text for the section holding this adapter position.
     */
    String getTitle(int position);
}
