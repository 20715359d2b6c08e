/*
 * Extends the AppManagerView contract with one call that dismisses a progress indicator.
 */
package app.view.contract;

public interface ProgressView extends AppManagerView {
    void dismissProgress();
}
