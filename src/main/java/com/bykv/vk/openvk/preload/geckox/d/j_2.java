package com.bykv.vk.openvk.preload.geckox.d;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.core2.Logger;

/**
 * The app's result listener for the photo viewer opened from the photo compress gallery (filed under
 * this package): the viewer's close is only logged, the gallery keeps its own state.
 */
public final class j_2 implements FragmentResultListener {
    public static final Logger LOG = Logger.forClass(j_2.class);

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // The result bundle is not read; only the request key is logged.
        LOG.debug("Photo viewer closed: " + requestKey);
    }
}
