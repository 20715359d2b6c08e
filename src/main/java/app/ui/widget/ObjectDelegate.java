package app.ui.widget;

import android.os.Build;
import android.view.View;

import adloader.AdLoadSession;

import ads3.AdRetryHelper;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

import app.util.graphics.InsetsRect;

import io.bidmachine.BidMachine;
import io.bidmachine.iab.utils.IabClickCallback;
import io.bidmachine.util.SafeExecutable;
import io.bidmachine.utils.lazy.LazyValue;

import listeners.ListenerRegistry;

import playback.PlayerEvents;

import playbackstate.PlaybackSnapshot;

import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.WindowInsetsCompat;

/**
 * Single adapter for several unrelated callback interfaces. Each method casts target to the type
 * that interface expects, so a mismatched target throws ClassCastException.
 */
public final class ObjectDelegate implements OnApplyWindowInsetsListener, LazyValue, SafeExecutable, ListenerRegistry.Event, AdRetryHelper.RetryCallback {
    public final Object target;

    public ObjectDelegate(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRetry() {
        ((AdLoadSession) target).loader.retry();
    }

    @Override
    public final WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        TitleBar titleBar = (TitleBar) target;
        Logger logger = TitleBar.LOGGER;
        WindowInsetsCompat.Impl impl = windowInsetsCompat.impl;
        InsetsRect insets = impl.getInsets(519);
        TitleBar.LOGGER.debug("title_bar_setOnApplyWindowInsetsListener, left: " + insets.left + ", top: " + insets.top + ", right: " + insets.right + ", bottom: " + insets.bottom + ", context: " + view.getContext() + ", view: " + view);
        // The title bar records the insets before any are consumed.
        titleBar.updateWindowInsets(insets);
        // On API 30 and above, left, top and right are consumed using the title bar's stored
        // insets, and the bottom is passed through. On older versions, a zero inset is applied.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsRect windowInsets = titleBar.windowInsets;
            return impl.inset(windowInsets.left, windowInsets.top, windowInsets.right, 0);
        }
        return impl.inset(0, 0, 0, 0);
    }

    @Override
    public final Object get() {
        return BidMachine.a((String) target);
    }

    @Override
    public final void invoke(Object obj) {
        // Target must be a PlaybackSnapshot, and obj must be a PlayerEvents.Listener.
        PlaybackSnapshot snapshot = (PlaybackSnapshot) target;
        ((PlayerEvents.Listener) obj).onEvent(snapshot.eventData);
    }

    @Override
    public final void onExecute(Object obj) {
        io.bidmachine.ads.networks.mraid.i_2.a((IabClickCallback) target, (Boolean) obj);
    }
}
