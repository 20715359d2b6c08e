/*
 * Wires the Android ad request builder to six services, all looked up under the empty name. They
 * are the universal request builder, the session, device info, campaign and TCF repositories, and
 * the webview configuration data source. Each result is cast to the expected type, so a
 * registration of the wrong class throws while this object is being built.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdRequestProvider(
    val registry: ServicesRegistry
) : () -> GetAdRequest {
    override fun invoke():  GetAdRequest {
        return AndroidGetAdRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,
            webViewConfigurationDataSource = registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource,
            tcfRepository = registry.resolveService(ServiceKey("", TcfRepository::class)) as TcfRepository
        )
    }
}
