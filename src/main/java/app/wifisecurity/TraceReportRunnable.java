package app.wifisecurity;

import com.applovin.impl.d1_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

import app.perf.ProcessState;
import app.perf.TraceRecord;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.ui.PlayerView;

import java.util.ArrayList;

/**
 * The constructor takes target first and index second. This is the reverse of the sibling dispatch
 * runnables.
 */
public final class TraceReportRunnable implements Runnable {
    public final int index;
    public final Object target;

    public TraceReportRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                ((WifiSecurityMainPresenter) this.target).startScan();
                break;
            }

            case 1: {
                d1_2.e((d1_2) this.target);
                break;
            }

            case 2: {
                DownloadHelper.e((DownloadHelper) this.target);
                break;
            }

            case 3: {
                ((PlayerView) this.target).invalidate();
                break;
            }

            // Every index of 4 or more builds the app start trace. It spans from the start timer
            // to field l.
            default: {
                AppStartTrace trace = (AppStartTrace) this.target;
                Timer classTimer = AppStartTrace.w;
                TraceRecord.Builder builder = TraceRecord.newBuilder();
                builder.setName("_as");
                builder.setStartTime(trace.a().a);
                builder.setDuration(trace.a().b(trace.l));
                // The capacity of 3 matches the most child traces added below.
                ArrayList<TraceRecord> subtraces = new ArrayList<>(3);
                TraceRecord.Builder firstChild = TraceRecord.newBuilder();
                firstChild.setName("_astui");
                firstChild.setStartTime(trace.a().a);
                firstChild.setDuration(trace.a().b(trace.i));
                subtraces.add((TraceRecord) firstChild.build());
                // The two later child traces need timer k. Without it, only the "_astui" child is
                // reported.
                if (trace.k != null) {
                    TraceRecord.Builder secondChild = TraceRecord.newBuilder();
                    secondChild.setName("_astfd");
                    secondChild.setStartTime(trace.i.a);
                    secondChild.setDuration(trace.i.b(trace.k));
                    subtraces.add((TraceRecord) secondChild.build());
                    TraceRecord.Builder thirdChild = TraceRecord.newBuilder();
                    thirdChild.setName("_asti");
                    thirdChild.setStartTime(trace.k.a);
                    thirdChild.setDuration(trace.k.b(trace.l));
                    subtraces.add((TraceRecord) thirdChild.build());
                }
                builder.addSubtraces(subtraces);
                builder.addSessions(trace.r.a());
                trace.b.c(builder.build(), ProcessState.FOREGROUND_BACKGROUND);
                break;
            }
        }
    }
}
