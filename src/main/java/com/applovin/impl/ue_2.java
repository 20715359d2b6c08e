package com.applovin.impl;

import fancy.battery.ui.view.BubbleParticleView;
import fancy.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import scanner.VirusScanManager;

/**
 * Runnable whose kind picks the action on the captured object (an app task filed under this
 * package name). Kind 3: charging began, so the home battery's bubbles start rising.
 */
public final class ue_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ue_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Unknown kinds fall to the default and are ignored.
        switch (kind) {
            case 1: {
                // Developer "Clean DB": drops the stored scan results, so every app is scanned
                // afresh next time.
                AntivirusDeveloperActivity activity = (AntivirusDeveloperActivity) target;
                // A null where clause deletes every row; this runs on the calling thread.
                VirusScanManager.getInstance(activity).scanner.scanDb.database.getWritableDatabase()
                        .delete("scan_result", null, null);
                break;
            }
            case 3: {
                BubbleParticleView particleView = (BubbleParticleView) target;
                // The flag is set before invalidate, so the next draw sees it.
                particleView.running = true;
                particleView.invalidate();
                break;
            }
            default:
                break;
        }
    }
}
