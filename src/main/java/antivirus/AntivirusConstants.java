/*
 * Holds the shared preference store under the name "antivirus".
 */
package antivirus;

import app.core2.PrefsStore;

public final class AntivirusConstants {
    public static final PrefsStore prefsStore = new PrefsStore("antivirus");
}
