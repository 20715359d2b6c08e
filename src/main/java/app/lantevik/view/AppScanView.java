/*
 * Declares a scan-start callback, a scanning state, the found game apps list, and a Context.
 */
package app.lantevik.view;

import android.content.Context;

import fancy.lib.gameassistant.model.GameApp;

import java.util.List;

import presenter2.MvpView;

/**
 * 游戏应用扫描视图：展示扫描状态和结果。
 */
public interface AppScanView extends MvpView {

    void showScanning();

    void showScanResult(List<GameApp> apps);

    void onScanStart();

    Context getContext();
}
