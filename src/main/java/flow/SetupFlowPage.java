package flow;

/**
 * Marks a screen of the first-run app lock setup (choose apps, then set the pattern).
 */
public interface SetupFlowPage {
}
