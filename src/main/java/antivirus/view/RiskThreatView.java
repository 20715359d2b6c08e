/*
 * View contract that lists risk threats as app info entries, shows a selected header item and
 * reflects the realtime enabled state.
 */
package antivirus.view;

import android.content.Context;

import applock.adapter.HeaderItem;

import lockmodel.AppInfo;

import presenter2.MvpView;

import java.util.List;

public interface RiskThreatView extends MvpView {
    void setRealtimeEnabled(boolean enabled);

    void showRiskThreats(List<AppInfo> list);

    void showSelectedThreat(HeaderItem headerItem);

    Context getContext();
}
