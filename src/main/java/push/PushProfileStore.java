/*
 * Persists the list of topics awaiting unsubscription as a JSON string array in the push_profile
 * preferences, and exposes that preference store for other push code.
 */
package push;

import android.content.Context;

import java.util.ArrayList;

import app.core2.Logger;
import app.core2.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;

public final class PushProfileStore {
    public static final PrefsStore profilePrefs;

    static {
        String tag = Logger.TAG;
        profilePrefs = new PrefsStore("push_profile");
    }

    public static ArrayList getUnsubscribeTopics(Context context) {
        ArrayList arrayList = new ArrayList();
        String storedList = profilePrefs.getString(context, "to_be_unsubscribe_topic_list", null);
        // With nothing stored the result is an empty list.
        if (storedList != null) {
            try {
                JSONArray jSONArray = new JSONArray(storedList);
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public static void saveUnsubscribeTopics(Context context, ArrayList arrayList) {
        JSONArray jSONArray = new JSONArray();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object topic = arrayList.get(i);
            i++;
            // Every element must be a String, or the cast throws ClassCastException.
            jSONArray.put((String) topic);
        }
        String json = jSONArray.toString();
        // Overwrites the whole stored list, so callers must pass the full list, not only new
        // topics.
        profilePrefs.putString(context, "to_be_unsubscribe_topic_list", json);
    }
}
