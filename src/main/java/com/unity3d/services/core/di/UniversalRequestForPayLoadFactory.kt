/*
 * Builds the Android universal-request-for-payload getter, which depends only on the shared data
 * getter held in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class UniversalRequestForPayLoadFactory(
    private val registry: ServicesRegistry,
) : () -> GetUniversalRequestForPayLoad {
    /**
     * Each invoke looks up that dependency again and wraps it in a new instance.
     */
    override fun invoke(): GetUniversalRequestForPayLoad =
        AndroidGetUniversalRequestForPayLoad(
            getUniversalRequestSharedData = registry.getOrThrow()
        )
}
