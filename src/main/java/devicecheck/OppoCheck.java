package devicecheck;

import app.core2.Logger;

/**
 * Logger of the Oppo ROM version check.
 */
public final class OppoCheck {
    /**
     * Named logger for the Oppo check's messages.
     */
    public static final Logger log = new Logger("OppoCheck");

    private OppoCheck() {
    }
}
