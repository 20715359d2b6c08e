package engine;

/**
 * One row of the engine start-up list: a title, its value or state text, and whether the row is
 * still being worked on (shown with a spinning icon until it is done).
 */
public final class InitEngineItem {
    public boolean processing;
    public String title;
    public String info;

    /**
     * Leaves title and info null and processing false.
     */
    public InitEngineItem() {
    }

    public InitEngineItem(String title, String info) {
        this.title = title;
        this.info = info;
    }
}
