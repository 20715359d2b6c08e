/*
 * Wraps another GraphRequest callback: it logs any debug messages found in the response and then
 * passes the same response on. It walks the "__debug__" object of the response JSON and reads each
 * entry of its "messages" array. Each message is logged under a warning or info behavior chosen
 * from the entry's type, with the link appended when there is one. The delegate is called whether
 * or not the response had a debug block.
 */
package app.callbacks;

import com.facebook.GraphRequest;
import com.facebook.internal.k0_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DebugMessageCallback implements GraphRequest.b_2
{
    public final GraphRequest.b_2 callback;

    public DebugMessageCallback(GraphRequest.b_2 delegate)
    {
        callback = delegate;
    }

    @Override
    public final void onCompleted(com.facebook.f_2 res)
    {
        JSONArray messages;
        JSONObject logMessage;
        JSONObject jsonObject = res.b;
        if (jsonObject != null) {
            logMessage = jsonObject.optJSONObject("__debug__");
        }
        else {
            logMessage = null;
        }
        if (logMessage != null) {
            messages = logMessage.optJSONArray("messages");
        }
        else {
            messages = null;
        }
        // A missing level (no JSON body, no __debug__ object or no messages array) skips logging
        // entirely; array entries that are not objects are skipped one at a time.
        if (messages != null) {
            int len = messages.length();
            for (int i = 0; i < len; ++i) {
                String str;
                String link;
                String type;
                JSONObject element = messages.optJSONObject(i);
                if (element != null) {
                    str = element.optString("message");
                }
                else {
                    str = null;
                }
                if (element != null) {
                    type = element.optString("type");
                }
                else {
                    type = null;
                }
                if (element != null) {
                    link = element.optString("link");
                }
                else {
                    link = null;
                }
                if (str != null && type != null) {
                    // Only the exact type "warning" maps to the warning behavior; an entry without
                    // "type" gets "" from optString and logs as info, like any other type.
                    LogBehavior behaviorType = type.equals("warning") ? LogBehavior.GRAPH_API_DEBUG_WARNING : LogBehavior.GRAPH_API_DEBUG_INFO;
                    // When k0_2.A(link) is false, the logged text becomes message + " Link: " +
                    // link.
                    if (!k0_2.A(link)) {
                        str = com.explorestack.protobuf.a_2.b(str, " Link: ", link);
                    }
                    com.facebook.internal.a0_2.c.b(behaviorType, "GraphRequest", str);
                }
            }
        }
        GraphRequest.b_2 delegate = callback;
        // A null delegate is allowed, and the debug logging above still happens.
        if (delegate != null) {
            delegate.onCompleted(res);
        }
    }
}
