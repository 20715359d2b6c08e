/*
 * Returns a new GetAndroidTokenEventRequest on each call. It has no dependencies, so it is an
 * object that needs no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.GetAndroidTokenEventRequest
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest

internal object GetHbTokenEventRequestProvider : () -> GetHbTokenEventRequest {
    override fun invoke(): GetHbTokenEventRequest {
        return GetAndroidTokenEventRequest()
    }
}
