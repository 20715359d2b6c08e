package segment;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core2.Logger;
import app.remoteconfig.JsonConfigNode;
import app.remoteconfig.RemoteConfig;

/**
 * The eCPM segments of remote config "ads"/"EcpmSegmentConfig": mode, mediation and a list of
 * segments, each with a name, an eCPM floor and its unit ids.
 */
public final class EcpmSegmentConfig {
    public static final Logger LOG = Logger.create(EcpmSegmentConfig.class);
    public final String mode;
    public final String mediation;
    public final List<AdSegment> segments;

    public EcpmSegmentConfig(String mode, String mediation, List<AdSegment> segments) {
        this.mode = mode;
        this.mediation = mediation;
        this.segments = segments;
    }

    /**
     * On when a mode other than "disabled" is set and at least one segment is listed.
     */
    public final boolean isEnabled() {
        // "disabled" in any case turns it off, and so does an empty mode or an empty segment list.
        return !TextUtils.isEmpty(this.mode) && !"disabled".equalsIgnoreCase(this.mode) && !this.segments.isEmpty();
    }

    public static EcpmSegmentConfig load() {
        ArrayList<AdSegment> segments = new ArrayList<>();
        // With a null default, a missing config comes back as null.
        JsonConfigNode node = RemoteConfig.getInstance().getJsonConfig("ads", "EcpmSegmentConfig", null);
        if (node == null || node.json == null) {
            // Never null: a missing config gives an empty result that isEnabled reports as off.
            return new EcpmSegmentConfig(null, null, segments);
        }
        JSONObject json = node.json;
        JSONArray array = json.optJSONArray("segments");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped, but i keeps counting, so default names
                // follow array positions.
                if (item == null) {
                    continue;
                }
                // Defaults: name "SegmentN" with N the array index, eCPM 0 (a floor every user
                // reaches) and unit ids null.
                segments.add(new AdSegment(item.optString("name", "Segment" + i), item.optDouble("ecpm", 0.0d),
                        item.optString("interstitial", null), item.optString("native", null), item.optString("banner", null),
                        item.optString("app_open", null), item.optString("app_open_admob_fallback", null),
                        item.optBoolean("app_open_admob_always_fallback", false)));
            }
        }
        // Segments keep the order they have in the config.
        return new EcpmSegmentConfig(json.optString("mode", null), json.optString("mediation", null), segments);
    }
}
