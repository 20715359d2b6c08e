package com.applovin.impl;

import app.servicestarter.ByteFormatter;

import app.storage.model.StorageSpaceInfo;

import device.StorageUtils;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Posted to the main thread by DeviceStatusTask: shows the sampled CPU usage and memory figures
 * (memory may be null when it could not be read) and the current storage use.
 */
public final class cd_2 implements Runnable {
    public final DeviceStatusActivity activity;
    public final int cpuUsage;
    public final StorageSpaceInfo memoryInfo;

    public cd_2(DeviceStatusActivity activity, int cpuUsage, StorageSpaceInfo memoryInfo) {
        this.activity = activity;
        this.cpuUsage = cpuUsage;
        this.memoryInfo = memoryInfo;
    }

    @Override
    public final void run() {
        activity.cpuProgressBar.setProgress(cpuUsage);
        activity.cpuInfoText.setText(cpuUsage + "%");
        // Without memory figures, the RAM bar and text keep what they showed before.
        if (memoryInfo != null) {
            // Used memory is total minus available, e.g. 8 GB total and 3 GB available gives 5 GB
            // used.
            long usedMemory = memoryInfo.totalBytes - memoryInfo.availBytes;
            // Integer percent, truncated: 5 GB of 8 GB gives 62. A totalBytes of zero throws
            // ArithmeticException.
            activity.ramProgressBar.setProgress((int) (usedMemory * 100 / memoryInfo.totalBytes));
            activity.ramInfoText.setText(activity.getString(R.string.text_used_total_usage, ByteFormatter.format(1, usedMemory), ByteFormatter.format(1, memoryInfo.totalBytes)));
        }
        // Storage is read from StorageUtils on every run. The bar takes getUsedStoragePercent
        // rather than this difference.
        long usedStorage = StorageUtils.getTotalStorageBytes() - StorageUtils.getAvailableStorageBytes();
        activity.storageProgressBar.setProgress(StorageUtils.getUsedStoragePercent());
        activity.storageInfoText.setText(activity.getString(R.string.text_used_total_usage, ByteFormatter.format(1, usedStorage), ByteFormatter.format(1, StorageUtils.getTotalStorageBytes())));
    }
}
