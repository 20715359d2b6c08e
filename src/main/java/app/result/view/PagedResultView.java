/*
 * Lets a presenter hand paged scan results, as size ranges with their scan statistics, or an empty
 * state, to the view.
 */
package app.result.view;

import android.content.Context;

import pairs.Pair2;
import presenter2.MvpView;
import app.scan3.ScanStats;
import app.scan3.SizeRange;

import java.util.List;

public interface PagedResultView extends MvpView {

    Context getContext();
    void showEmptyResult();

    void showScanResult(Pair2<List<SizeRange>, ScanStats> result);
}
