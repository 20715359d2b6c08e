/*
 * Produces AndroidGetInitializationData from the registry's GetInitializationRequestPayload and
 * GetUniversalRequestSharedData.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationData
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class GetInitializationDataFactory(private val registry: ServicesRegistry): Function0<GetInitializationData> {
    override fun invoke(): GetInitializationData {
        // The result is typed as GetInitializationData, the type BuildHeaderBiddingTokenFactory
        // requests from the registry. Both inputs are resolved when invoke runs, and a new object
        // is built each time.
        return AndroidGetInitializationData(
            getInitializationRequestPayload = registry.resolveService(ServiceKey(named = "", clazz = GetInitializationRequestPayload::class)) as GetInitializationRequestPayload,
            getUniversalRequestSharedData = registry.resolveService(ServiceKey(named = "", clazz = GetUniversalRequestSharedData::class)) as GetUniversalRequestSharedData
        )

    }
}
