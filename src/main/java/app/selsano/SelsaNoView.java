package app.selsano;

/**
 * Contract shared by the locking views that ShowSelsaNoTask swaps between.
 */
public interface SelsaNoView {
    void dismiss();

    boolean isShowing();

    void reset();

    void setDisguiseLockMode(boolean disguiseLockModeEnabled);

    void setPackageName(String packageName);
}
