package app.callback;

import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.utils.lazy.LazyValue;

import listeners.ListenerGroup;
import media.MediaItemInfo;
import playback.PlaybackListener;

/**
 * One object serving three callback interfaces; the target type decides which method may be
 * called.
 */
public final class ScrollToTopHandler implements BrowserMessageBar.ActionListener, LazyValue, ListenerGroup.Event {
    public final Object target;

    public ScrollToTopHandler(Object target) {

        this.target = target;
    }

    @Override
    public void onAction() {
        WebBrowserDownloadsActivity ac = (WebBrowserDownloadsActivity) target;
        // Smooth scroll back to the top of the downloads list.
        ac.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public Object get() {
        InternalGAMAd ad = (InternalGAMAd) target;
        Object ad2 = InternalGAMAd.a(ad);
        return ad2;
    }

    @Override
    public void invoke(Object closure) {
        MediaItemInfo item = (MediaItemInfo) target;
        PlaybackListener owner = (PlaybackListener) closure;
        // Tells the listener the item changed.
        owner.onItemChanged(item);
        int position = item.position;
    }

    /**
     * Only the item is kept; owner is not stored.
     */
    public ScrollToTopHandler(PlaybackListener.EventInfo owner, MediaItemInfo item) {

        this.target = item;
    }
}
