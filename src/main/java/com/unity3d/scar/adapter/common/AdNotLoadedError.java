/*
 * Error raised when showing an ad that was never loaded, reported under the GMA domain.
 * notLoadedError builds the message from the request's placement and passes placement, ad unit id
 * and message as arguments.
 */
package com.unity3d.scar.adapter.common;

import ads.AdRequest2;
import app.callbacks.StringUtils;

public final class AdNotLoadedError extends AdError {

    public AdNotLoadedError(Enum errorCode, String message, Object[] args) {
        super(errorCode, message, args);
    }

    @Override
    public final String getDomain() {
        return "GMA";
    }

    public static AdNotLoadedError notLoadedError(AdRequest2 request) {
        String message = StringUtils.concat("Cannot show ad that is not loaded for placement ", request.placement);
        // A consumer that indexes the arguments relies on this order: placement, adUnitId,
        // message.
        Object[] fields = new Object[3];
        fields[0] = request.placement;
        fields[1] = request.adUnitId;
        fields[2] = message;
        return new AdNotLoadedError(AdErrorCode.AD_NOT_LOADED_ERROR, message, fields);
    }

}
