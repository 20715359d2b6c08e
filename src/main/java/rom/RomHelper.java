package rom;

import app.core2.Logger;

/**
 * Logger of the ROM permission checks done through reflection.
 */
public final class RomHelper {
    /**
     * Fixed tag "RomHelper", shared by the ROM checks.
     */
    public static final Logger log = new Logger("RomHelper");

    private RomHelper() {
    }
}
