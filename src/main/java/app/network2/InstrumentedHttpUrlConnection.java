/*
 * Wraps an HttpURLConnection so that connecting, reading the response and opening streams also
 * fill one shared network metric. The first call that touches the request records its start time
 * through the -1 sentinel, and the first response-code or response-message call records the
 * response start time the same way. Any IOException from the connection records a failure with the
 * timer and metric and is then rethrown unchanged. Stream results are handed to instrumented
 * stream wrappers that share the same metric and timer, while non-stream content finishes and
 * builds the metric at once.
 */
package app.network2;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.ixretra.NetworkRequestMetric;
import logging.AndroidLogger;
import tracking.NetworkRequestTracker;

public final class InstrumentedHttpUrlConnection {

    public final HttpURLConnection connection;
    public final NetworkRequestMetric networkMetric;
    public final Timer timer;
    /**
     * -1 means the start time has not been taken yet; connect and recordRequestMethod set it once.
     */
    public long requestStartTimeUs = -1L;
    /**
     * -1 means the response start has not been stamped; getResponseCode and getResponseMessage
     * share this guard.
     */
    public long responseTimeUs = -1L;
    public static final AndroidLogger LOGGER = AndroidLogger.getInstance();

    public InstrumentedHttpUrlConnection(HttpURLConnection httpurlconnection, Timer timer1, NetworkRequestMetric networkrequestmetric) {
        connection = httpurlconnection;
        networkMetric = networkrequestmetric;
        timer = timer1;
        // The URL is recorded at construction, so the metric has it even when no later call
        // succeeds.
        networkrequestmetric.setUrl(httpurlconnection.getURL().toString());
    }

    public final void connect()
            throws IOException {
        // Guarded so that calling connect after another method has started the timer keeps the
        // earlier start time.
        if(requestStartTimeUs == -1L)
        {
            timer.c();
            long l = timer.a;
            requestStartTimeUs = l;
            networkMetric.setRequestStartTime(l);
        }
        try
        {
            connection.connect();
            return;
        }
        catch(IOException ioexception)
        {
            // The failure is recorded first and the same exception is rethrown, so callers see the
            // connection's own error.
            NetworkRequestTracker.recordFailure(timer, networkMetric, networkMetric);
            throw ioexception;
        }
    }


    @Override
    public final boolean equals(Object obj)
    {
        // Equality and hashCode both defer to the wrapped connection.
        return connection.equals(obj);
    }


    public final Object getContent()
            throws IOException
    {
        Timer timer1 = timer;
        // The method and start time are recorded, and the response code is read, before the
        // content itself.
        recordRequestMethod();
        HttpURLConnection httpurlconnection = connection;
        networkMetric.setResponseCode(httpurlconnection.getResponseCode());
        Object obj = null;
        try {
            obj = httpurlconnection.getContent();
        }
        catch(IOException ioexception)
        {
            NetworkRequestTracker.recordFailure(timer1, networkMetric, networkMetric);
            throw ioexception;
        }
        // A stream result is not completed here but wrapped with the same metric and timer, while
        // any other content sets length and completion time and builds the metric now.
        if(obj instanceof InputStream) {

            networkMetric.setContentType(httpurlconnection.getContentType());
            return new InstrumentedInputStream((InputStream) obj, networkMetric, timer1);
        }

        networkMetric.setContentType(httpurlconnection.getContentType());
        networkMetric.setContentLength(httpurlconnection.getContentLength());
        networkMetric.setResponseCompletedTime(timer1.a());
        networkMetric.build();
        return obj;
    }


    /**
     * Same flow as getContent(), with the class array passed on to the connection to choose the
     * returned type.
     */
    public final Object getContent(Class aclass[])
            throws IOException
    {
        Timer timer1 = timer;
        recordRequestMethod();
        HttpURLConnection httpurlconnection = connection;
        networkMetric.setResponseCode(httpurlconnection.getResponseCode());
        Object obj = null;
        try {
            obj = httpurlconnection.getContent(aclass);
        }
        catch(IOException ioexception)
        {
            NetworkRequestTracker.recordFailure(timer1, networkMetric, networkMetric);
            throw ioexception;
        }
        if(obj instanceof InputStream) {


            networkMetric.setContentType(httpurlconnection.getContentType());
            return new InstrumentedInputStream((InputStream) obj, networkMetric, timer1);
        }

        networkMetric.setContentType(httpurlconnection.getContentType());
        networkMetric.setContentLength(httpurlconnection.getContentLength());
        networkMetric.setResponseCompletedTime(timer1.a());
        networkMetric.build();
        return obj;
    }


    public final InputStream getErrorStream()
    {
        HttpURLConnection httpurlconnection = connection;
        NetworkRequestMetric networkrequestmetric = networkMetric;
        recordRequestMethod();
        // This method declares no IOException, so a failed response-code read is only logged and
        // the error stream is still fetched.
        try
        {
            networkrequestmetric.setResponseCode(httpurlconnection.getResponseCode());
        }
        catch(IOException ioexception)
        {
            LOGGER.log("IOException thrown trying to obtain the response code");
        }
        InputStream inputstream = httpurlconnection.getErrorStream();
        // HttpURLConnection returns null when there is no error body, and that null is passed back
        // unwrapped.
        if(inputstream != null)
            return new InstrumentedInputStream(inputstream, networkrequestmetric, timer);
        else
            return inputstream;
    }


    public final InputStream getInputStream()
            throws IOException
    {
        Timer timer1 = timer;
        recordRequestMethod();
        HttpURLConnection httpurlconnection = connection;
        // The code and content type are taken before the body stream is opened.
        networkMetric.setResponseCode(httpurlconnection.getResponseCode());
        networkMetric.setContentType(httpurlconnection.getContentType());
        try
        {
            InputStream inputstream = httpurlconnection.getInputStream();
            if(inputstream != null)
                return new InstrumentedInputStream(inputstream, networkMetric, timer1);
            else
                return inputstream;
        }
        catch(IOException ioexception)
        {
            NetworkRequestTracker.recordFailure(timer1, networkMetric, networkMetric);
            throw ioexception;
        }
    }


    /**
     * Unlike the read paths, this does not call recordRequestMethod, so it neither records the
     * method nor starts the timer.
     */
    public final OutputStream getOutputStream()
            throws IOException
    {
        Timer timer1 = timer;
        NetworkRequestMetric networkrequestmetric = networkMetric;
        try
        {
            OutputStream outputstream = connection.getOutputStream();
            if(outputstream != null)
                return new InstrumentedOutputStream(outputstream, networkrequestmetric, timer1);
            else
                return outputstream;
        }
        catch(IOException ioexception)
        {
            NetworkRequestTracker.recordFailure(timer1, networkrequestmetric, networkrequestmetric);
            throw ioexception;
        }
    }


    public final int getResponseCode()
            throws IOException
    {
        recordRequestMethod();
        // Only the first of getResponseCode and getResponseMessage stamps the response start,
        // through the metric's builder.
        if(responseTimeUs == -1L)
        {
            long l = timer.a();
            responseTimeUs = l;
            networkMetric.builder.setResponseStartTime(l);
        }
        try
        {
            int i = connection.getResponseCode();
            networkMetric.setResponseCode(i);
            return i;
        }
        catch(IOException ioexception)
        {
            NetworkRequestTracker.recordFailure(timer, networkMetric, networkMetric);
            throw ioexception;
        }
    }


    public final String getResponseMessage()
            throws IOException
    {
        HttpURLConnection httpurlconnection = connection;
        recordRequestMethod();
        if(responseTimeUs == -1L)
        {
            long l = timer.a();
            responseTimeUs = l;
            networkMetric.builder.setResponseStartTime(l);
        }
        try
        {
            String s = httpurlconnection.getResponseMessage();
            // The response code is recorded too, so the metric gets it even when the caller only
            // asks for the message.
            networkMetric.setResponseCode(httpurlconnection.getResponseCode());
            return s;
        }
        catch(IOException ioexception)
        {
            NetworkRequestTracker.recordFailure(timer, networkMetric, networkMetric);
            throw ioexception;
        }
    }


    @Override
    public final int hashCode()
    {
        return connection.hashCode();
    }


    // Starts the request timer on first use, then records the HTTP method (POST when output is enabled, else GET).
    public final void recordRequestMethod()
    {
        // Shares the -1 guard with connect, so whichever runs first fixes the start time.
        if(requestStartTimeUs == -1L)
        {
            Timer timer1 = timer;
            timer1.c();
            long l = timer1.a;
            requestStartTimeUs = l;
            networkMetric.setRequestStartTime(l);
        }
        HttpURLConnection httpurlconnection = connection;
        // An explicit method wins; the fallback applies only when getRequestMethod returns null.
        String s = httpurlconnection.getRequestMethod();
        if(s != null)
            networkMetric.setHttpMethod(s);
        else
        if(httpurlconnection.getDoOutput())
            networkMetric.setHttpMethod("POST");
        else
            networkMetric.setHttpMethod("GET");
    }


    @Override
    public final String toString()
    {
        return connection.toString();
    }
}
