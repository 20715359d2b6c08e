/*
 * Wraps a request callback so that each failure or response also fills a network metric before the
 * wrapped callback runs. The metric, start time and timer are set once in the constructor and are
 * shared by both paths.
 */
package app.network2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import app.ixretra.NetworkRequestMetric;
import f40.e0_2;
import f40.u_2;
import f40.z_2;
import perf.PerfConfig;
import tracking.NetworkRequestTracker;

public final class InstrumentedCallback  implements f40.f_2 {

    public InstrumentedCallback(f40.f_2 f_21, PerfConfig perfconfig, Timer timer1, long l)
    {
        delegate = f_21;
        networkMetric = new NetworkRequestMetric(perfconfig);
        startTimeUs = l;
        timer = timer1;
    }

    @Override
    public final void onFailure(f40.e_2 e_22, IOException ioexception)
    {
        // The request's a and b fields feed the URL and the HTTP method; each is skipped when
        // null.
        z_2 z_21 = e_22.request();
        NetworkRequestMetric networkrequestmetric = networkMetric;
        if(z_21 != null)
        {
            u_2 u_21 = z_21.a;
            if(u_21 != null)
                networkrequestmetric.setUrl(u_21.h().toString());
            String s = z_21.b;
            if(s != null)
                networkrequestmetric.setHttpMethod(s);
        }
        networkrequestmetric.setRequestStartTime(startTimeUs);
        // The failure is recorded before delegating, so it is logged even if the wrapped callback
        // throws.
        NetworkRequestTracker.recordFailure(timer, networkrequestmetric, networkrequestmetric);
        delegate.onFailure(e_22, ioexception);
    }

    @Override
    public final void onResponse(f40.e_2 e_22, e0_2 e0_21)
            throws IOException
    {
        // The value of timer.a() is passed with the stored start time to
        // FirebasePerfOkHttpClient.a before the wrapped callback sees the response.
        long l = timer.a();
        FirebasePerfOkHttpClient.a(e0_21, networkMetric, startTimeUs, l);
        delegate.onResponse(e_22, e0_21);
    }
    public final f40.f_2 delegate;
    public final NetworkRequestMetric networkMetric;
    public final long startTimeUs;
    public final Timer timer;
}
