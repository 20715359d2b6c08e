package fancy.lib.appmanager.ui.view;

import java.util.Set;

import presenter.Presenter;

/**
 * Presenter of the app manager screen: loads the installed apps, uninstalls the chosen ones one
 * after the other, backs up APKs and shares an app's store page.
 */
public interface AppBackupTask extends Presenter {
    void loadApps();

    void setPendingPackages(Set<String> packageSet);

    void processNextOrLoad();

    /**
     * Same entry point as backupApps(Set), which only forwards here, so both names reach one
     * implementation.
     */
    void scanPackages(Set<String> packageSet);

    void scanSinglePackage(String packageName);

    void openStorePage(String packageName);

    /** Same as {@link #scanPackages(Set)}: backs up the selected apps. */
    default void backupApps(Set<String> packageSet) {
        scanPackages(packageSet);
    }
}
