/*
 * MVP view for sharing. It lists share targets as HistoryEntry items, shows a link, reports a
 * cancellation, and supplies a Context.
 */
package zenvetec;

import android.content.Context;

import browsermodel.HistoryEntry;
import presenter2.MvpView;

import java.util.List;

/**
 * 分享 View。
 */
public interface ShareView extends MvpView {
    void showShareTargets(List<HistoryEntry> targets);
    void showShareLink(String link);
    void onShareCancelled();
    Context getContext();
}
