/*
 * Deferred two-argument task whose kind picks the action and how both targets are cast. Kind 0
 * installs a seek map into a PlaybackHolder, derives its duration and live status, reports them to
 * the listener, and finishes preparation if that has not happened yet. Kind 2 removes a download
 * and refreshes the presenter's list. The remaining kinds pass their targets to outside helpers.
 */
package app.tasks2;

import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.l8_2;
import com.applovin.impl.xb_2;
import com.inmobi.media.U3;

import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

import app.core2.Logger;
import extractor.SeekMap;
import model.DownloadItem;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

import java.util.Map;

public final class MultiRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public MultiRunnable(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                final PlaybackHolder fop = (PlaybackHolder) first;

                final SeekMap seekMap = (SeekMap) second;
                // With ICY headers present, the incoming map is replaced by an unseekable one.
                // -9223372036854775807 is Long.MIN_VALUE + 1, which the checks below treat as no
                // known duration.
                fop.seekMap = (fop.icyHeaders != null) ? new SeekMap.Unseekable(-9223372036854775807L) : seekMap;
                // If the incoming map has no duration but the holder already does, the map is
                // wrapped so the holder's value survives. For example, durationUs 5000000 stays
                // 5000000 on the next line instead of becoming the marker.
                if (seekMap.getDurationUs() == -9223372036854775807L && (fop.durationUs != -9223372036854775807L)) {
                    fop.seekMap = new DurationTimeline(fop, fop.seekMap);
                }

                fop.durationUs = fop.seekMap.getDurationUs();
                // Live only when the length is not known and the incoming map itself, not any
                // wrapper, has no duration. Live gives dataType 7; otherwise it is 1.
                fop.isLive = ((!fop.isLengthKnown) && (seekMap.getDurationUs() == -9223372036854775807L));
                fop.dataType = (fop.isLive) ? 7 : 1;
                // The seekable flag comes from the incoming map even when an unseekable
                // replacement was installed above.
                fop.listener.onSourceInfoRefreshed(fop.durationUs, seekMap.isSeekable(), fop.isLive);

                // Preparation is finished from here only while prepared is false. Later seek maps
                // just refresh the source info.
                if (fop.prepared)
                    return;

                fop.maybeFinishPrepare();
                return;
            case 1:
                l8_2.f((WebView) first, (String) second);
                return;
            case 2:
                final WebBrowserDownloadsPresenter presenter = (WebBrowserDownloadsPresenter) first;
                final DownloadItem downloadEntry = (DownloadItem) second;
                final Logger logger = WebBrowserDownloadsPresenter.logger;
                // Existence is sampled before removal. That same value is passed to removeDownload
                // and decides whether a follow-up task is posted to the main handler.
                final boolean exists = downloadEntry.file.exists();
                presenter.downloadManager.removeDownload(downloadEntry, exists);
                if (exists) {
                    presenter.mainHandler.post(new xb_2(1, presenter, downloadEntry));
                }
                presenter.refreshDownloadList();
                return;
            case 3:
                PreloadMediaSource.b((PreloadMediaSource) first,(Timeline) second);
                return;
            default:
                U3.a((Map) first, (Context) second);
                return;
        }
    }
}
