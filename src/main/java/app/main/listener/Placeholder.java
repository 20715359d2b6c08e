/*
 * Empty final class with no members, state or behaviour.
 */
package app.main.listener;

public final class Placeholder {
}
