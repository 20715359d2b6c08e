package com.ironsource;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

/**
 * The app's delayed step of the big files scan (filed under this package). Kind 1: the file list
 * and delete button are shown (state 3).
 */
public final class vk_2 implements Runnable {
    public final Object target;
    public final int kind;

    public vk_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind, unknown ones too, ends in state 3.
            case 1:
            default:
                ((ScanElviFenActivity) target).setScanState(3);
                break;
        }
    }
}
