package handler;

/**
 * Marks a click handler shared by several screens (the app manager's search button among them).
 */
public interface ClickHandler {
}
