/*
 * Declares showing a list of game apps or an empty state, handling a clicked app, and supplying a
 * Context.
 */
package app.lantevik.view;

import android.content.Context;

import fancy.lib.gameassistant.model.GameApp;

import java.util.List;

import presenter2.MvpView;

/**
 * 应用列表展示视图。
 */
public interface AppListView extends MvpView {

    void showApps(List<GameApp> apps);

    void showEmptyState();

    void onAppClicked(GameApp app);

    Context getContext();
}
