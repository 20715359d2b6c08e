/*
 * Runs a one-shot Graph API query for the auto_event_setup_enabled field and stores the answer
 * together with the time captured at construction. It stops early when ErrorGuard blocks j_2, when
 * j_2.g.a() is false, when no app settings come back or their g flag is unset, when no advertiser
 * id is available, or when the response carries no JSON. Each of those early exits after the guard
 * check, and the normal finish, sets j_2.d to false. Any Throwable is passed to ErrorGuard.handle.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.f_2;
import com.facebook.j_2;
import com.facebook.internal.a_2;
import com.facebook.internal.q_2;
import com.facebook.internal.u_2;

import crashguard.ErrorGuard;

import org.json.JSONObject;

public final class AutoEventSetupRunnable implements Runnable
{
    /**
     * Written into the result's d field after a successful fetch.
     */
    public final long time;

    public AutoEventSetupRunnable(long millis)
    {
        time = millis;
    }

    @Override
    public final void run()
    {
        long currentTime = time;
        if (ErrorGuard.isBlocked(j_2.class)) {
            return;
        }
        try {
            if (!j_2.g.a()) {
                j_2.d.set(false);
                return;
            }
            q_2 settings = u_2.k(FacebookSdk.getApplicationId(), false);
            if (settings == null || !settings.g) {
                j_2.d.set(false);
                return;
            }
            Context context = FacebookSdk.getApplicationContext();
            a_2 attributionIdentifiers = a_2.a_3.a(context);
            String advertiserID =
                    (attributionIdentifiers == null || attributionIdentifiers.a() == null)
                            ? null
                            : attributionIdentifiers.a();
            if (advertiserID == null) {
                j_2.d.set(false);
                return;
            }
            Bundle parameters = new Bundle();
            parameters.putString("advertiser_id", advertiserID);
            parameters.putString("fields", "auto_event_setup_enabled");
            GraphRequest request = GraphRequest.c_2.g(null, "app", null);
            request.d = parameters;
            f_2 appSettingResponse = request.c();
            JSONObject responseJSON = appSettingResponse.b;
            if (responseJSON == null) {
                j_2.d.set(false);
                return;
            }
            // The shared j_2.h object is changed in place, so anything else holding it sees the
            // new flag and timestamp, and it is then handed to j_2.a.m.
            j_2.a_2 settingResult = j_2.h;
            settingResult.c = responseJSON.optBoolean("auto_event_setup_enabled", false);
            settingResult.d = currentTime;
            j_2.a.m(settingResult);
            j_2.d.set(false);
        } catch (Throwable e) {
            ErrorGuard.handle(j_2.class, e);
        }
    }
}
