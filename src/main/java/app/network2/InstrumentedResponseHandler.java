/*
 * Wraps a response handler so the network metric is completed and built from the response before
 * the wrapped handler processes it.
 */
package app.network2;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import app.ixretra.NetworkRequestMetric;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class InstrumentedResponseHandler<T>  implements ResponseHandler<T> {

    public InstrumentedResponseHandler(ResponseHandler<? extends T> responsehandler, Timer timer1, NetworkRequestMetric networkrequestmetric)
    {
        delegate = responsehandler;
        timer = timer1;
        networkMetric = networkrequestmetric;
    }
    @Override
    public final T handleResponse(HttpResponse httpresponse)
            throws IOException
    {
        // Completion time is taken first, so time spent in the wrapped handler is not counted.
        networkMetric.setResponseCompletedTime(timer.a());
        networkMetric.setResponseCode(httpresponse.getStatusLine().getStatusCode());
        // A null length or type means the helper found none, and that field is left unset.
        Long long1 = HttpResponseUtils.getContentLength(httpresponse);
        if(long1 != null)
            networkMetric.setContentLength(long1.longValue());
        String s = HttpResponseUtils.getContentType(httpresponse);
        if(s != null)
            networkMetric.setContentType(s);
        // Building before delegating means the metric exists even if the wrapped handler throws.
        networkMetric.build();
        return delegate.handleResponse(httpresponse);
    }
    public final NetworkRequestMetric networkMetric;
    public final ResponseHandler<? extends T> delegate;
    public final Timer timer;
}
