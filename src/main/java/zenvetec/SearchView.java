/*
 * MVP view for search. It shows TabInfo results with a total match count, reports a selected
 * result, the search start and a result count, and supplies a Context.
 */
package zenvetec;

import android.content.Context;

import browsermodel.TabInfo;
import presenter2.MvpView;

import java.util.ArrayList;

/**
 * 搜索 View。
 */
public interface SearchView extends MvpView {
    void showSearchResults(ArrayList<TabInfo> results, long totalMatches);
    void onSearchItemSelected(TabInfo info);
    void onSearchStarted();
    void onSearchResultCount(int count);
    Context getContext();
}
