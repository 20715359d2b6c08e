package com.applovin.impl;

import fancy.lib.videocompress.service.VideoCompressService;

/**
 * The app's merged lambda (not AppLovin code), kind picks the action. Kind 1: the video compress
 * service started with nothing queued, so it stops itself.
 */
public final class ef_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ef_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((VideoCompressService) target).stopSelf();
                break;
            default:
                // Only kind 1 is handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
