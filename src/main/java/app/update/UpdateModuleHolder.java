package app.update;

/**
 * The process's update module, built once on first use.
 */
public final class UpdateModuleHolder {
    /**
     * Null until the module is assigned.
     */
    public static AppUpdateModule instance;

    private UpdateModuleHolder() {
    }
}
