/*
 * Adds one error-message call to the AppListView contract.
 */
package app.view.contract;

public interface MessageView extends AppListView {
    void showErrorMessage(String s);
}
