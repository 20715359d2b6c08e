package app.junk;

/**
 * Tag holder for app install events of the junk finder; only its class is registered with the
 * logger.
 */
public final class AppInstallListener {
}
