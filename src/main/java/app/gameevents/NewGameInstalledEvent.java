package app.gameevents;

/**
 * EventBus event: a newly installed game was added to the game booster list.
 */
public final class NewGameInstalledEvent {
}
