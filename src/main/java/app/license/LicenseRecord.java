package app.license;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.appevents.a0_2;

/**
 * A license as the server (or the stored copy) describes it: type, sku group and id, active,
 * paused, expiry and purchase time, all kept in one JSON object.
 */
public final class LicenseRecord {
    public final JSONObject data;

    public LicenseRecord(JSONObject data) {
        this.data = data;
    }

    public final boolean isActive() {
        // A missing or non-boolean is_active reads as false, so such a record is inactive.
        return this.data.optBoolean("is_active");
    }

    public final boolean isPro() {
        // Pro is exactly the active state; there is no separate flag.
        return isActive();
    }

    public final String getSkuGroup() {
        // A missing sku_group gives an empty string.
        return this.data.optString("sku_group");
    }

    /**
     * 1 subscription, 2 one-time (lifetime), 0 otherwise.
     */
    public final int getType() {
        return a0_2.b(this.data.optString("type"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseRecord)) {
            return false;
        }
        // Two records are equal only when their JSON texts match, so key order counts.
        return this.data.toString().equals(((LicenseRecord) obj).data.toString());
    }

    @Override
    public int hashCode() {
        // Uses the same text as equals, which keeps hashing consistent.
        return this.data.toString().hashCode();
    }

    @Override
    public String toString() {
        return this.data.toString();
    }

    /**
     * Fills the JSON object of a new record.
     */
    public static final class Builder {
        public JSONObject json = new JSONObject();

        public final Builder putString(String key, String value) {
            try {
                this.json.put(key, value);
            } catch (JSONException e) {
                // JSONException is turned unchecked, so the builder calls can be chained.
                throw new RuntimeException(e);
            }
            return this;
        }

        public final Builder putBoolean(String key, boolean value) {
            try {
                this.json.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return this;
        }
    }
}
