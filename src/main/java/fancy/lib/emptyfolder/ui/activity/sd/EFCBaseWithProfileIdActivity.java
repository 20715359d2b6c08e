package fancy.lib.emptyfolder.ui.activity.sd;

/**
 * Tag holder of the empty folder cleaner's SD card screens; only its class is registered with the
 * logger, no screen of this build extends it.
 */
public final class EFCBaseWithProfileIdActivity {
    /**
     * Private constructor: the class is only used as a tag and is never instantiated.
     */
    private EFCBaseWithProfileIdActivity() {
    }
}
