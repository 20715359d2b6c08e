package action;

/**
 * An action a shared click listener hands the click to.
 */
public interface ClickAction {
    /**
     * Called once per click the shared listener receives; it takes no arguments and returns
     * nothing.
     */
    void perform();
}
