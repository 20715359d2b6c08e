/*
 * Writes one debug line made of a fixed text followed by a value.
 */
package app.ads2;

import app.core2.Logger;

public final class AdmobLogger {
    public static void logConcat(String text, String adapterClass, Logger log) {
        StringBuilder logText = new StringBuilder(text);
        logText.append(adapterClass);
        text = logText.toString();
        log.debug(text);
    }
}
