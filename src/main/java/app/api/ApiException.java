/*
 * Exception carrying a numeric error code along with either a wrapped cause or a message plus the
 * server's JSON response. getContact reads the e-mail from that response and falls back to the
 * phone number.
 */
package app.api;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ApiException extends Exception {

    public final int errorCode;
    public JSONObject response;

    /**
     * Leaves response null, so getContact returns null for exceptions built this way.
     */
    public ApiException(int errorCode, Exception exception) {
        super(exception);
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, String message, JSONObject response) {
        super(message);
        this.errorCode = errorCode;
        this.response = response;
    }

    // Returns the e-mail from the response, falling back to the phone number.
    public final String getContact() {
        if (response == null)
            return null;

        var email = response.optString("email", null);
        if (TextUtils.isEmpty(email))
            email = response.optString("phone_number", null);

        return TextUtils.isEmpty(email) ? null : email;
    }
}
