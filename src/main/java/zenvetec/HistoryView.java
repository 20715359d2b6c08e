/*
 * Callbacks for a history list: an item clicked by its URL, added, or removed by id, the whole
 * list cleared, or nothing to show.
 */
package zenvetec;

import presenter.Presenter;

public interface HistoryView extends Presenter {
  void onHistoryItemClicked(String historyUrl);
  void onHistoryItemAdded(long id, String mTitle);
  void onHistoryItemRemoved(String historyId);
  void onHistoryCleared();
  void showHistoryEmpty();
}
