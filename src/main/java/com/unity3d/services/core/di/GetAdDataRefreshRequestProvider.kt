/*
 * Builds the Android ad data refresh request builder from four services registered under the empty
 * name: the universal request builder and the session, device info and campaign repositories. Each
 * is fetched by name and class and cast on the spot, so this wiring needs those exact keys to be
 * registered.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdDataRefreshRequestProvider(
    val registry: ServicesRegistry
) : () -> GetAdDataRefreshRequest {
    override fun invoke(): GetAdDataRefreshRequest {
        // A new builder is created on every invoke, and it receives whatever instances the
        // registry returns for these keys.
        return AndroidGetAdDataRefreshRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository
        )
    }
}
