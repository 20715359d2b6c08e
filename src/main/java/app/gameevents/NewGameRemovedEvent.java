package app.gameevents;

/**
 * EventBus event: a game was removed from the game booster list (pair of NewGameInstalledEvent).
 */
public final class NewGameRemovedEvent {
}
