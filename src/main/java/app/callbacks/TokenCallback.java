/*
 * Copies token fields from a Graph response into the mutable result object given at construction;
 * a response whose d JSON is null leaves that object untouched.
 */
package app.callbacks;

import com.facebook.GraphRequest;

import org.json.JSONObject;

public final class TokenCallback implements GraphRequest.b_2
{
    public final com.facebook.b_2.d_2 refreshResult;

    public TokenCallback(com.facebook.b_2.d_2 tokenInfo)
    {
        refreshResult = tokenInfo;
    }

    @Override
    public final void onCompleted(com.facebook.f_2 res)
    {
        JSONObject data = res.d;
        if (data == null) {
            return;
        }
        String token = data.optString("access_token");
        com.facebook.b_2.d_2 tokenInfo = refreshResult;
        tokenInfo.a = token;
        // optInt and optLong give 0 for missing fields, a missing access_token becomes "", and
        // graph_domain becomes null when absent.
        tokenInfo.b = data.optInt("expires_at");
        tokenInfo.c = data.optInt("expires_in");
        tokenInfo.d = data.optLong("data_access_expiration_time");
        tokenInfo.e = data.optString("graph_domain", null);
    }
}
