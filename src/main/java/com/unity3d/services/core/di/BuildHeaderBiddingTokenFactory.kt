/*
 * Builds the header bidding token use case by resolving eleven collaborators from the services
 * registry and passing them by name to AndroidBuildHeaderBiddingToken. Each lookup uses a
 * ServiceKey with an empty name and the collaborator's class. Each result is then cast to that
 * class, so an object of another type fails with ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.AndroidTestDataInfo
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

/**
 * Holds only the registry and resolves nothing at construction, so the collaborators are looked up
 * when invoke runs, not when the factory is created.
 */
internal class BuildHeaderBiddingTokenFactory(private val registry: ServicesRegistry): Function0<BuildHeaderBiddingToken> {
    override fun invoke(): BuildHeaderBiddingToken {
        // Each call constructs a new AndroidBuildHeaderBiddingToken. Named arguments are evaluated
        // top to bottom, so the eleven lookups happen in the listed order before the constructor
        // runs.
        return AndroidBuildHeaderBiddingToken(
            getByteStringId = registry.resolveService(ServiceKey(named = "", clazz = GetByteStringId::class)) as GetByteStringId,
            getClientInfo = registry.resolveService(ServiceKey(named = "", clazz = GetClientInfo::class)) as GetClientInfo,
            getSharedDataTimestamps = registry.resolveService(ServiceKey(named = "", clazz = GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
            getLimitedSessionToken = registry.resolveService(ServiceKey(named = "", clazz = GetLimitedSessionToken::class)) as GetLimitedSessionToken,
            getInitializationData = registry.resolveService(ServiceKey(named = "", clazz = GetInitializationData::class)) as GetInitializationData,
            deviceInfoRepository = registry.resolveService(ServiceKey(named = "", clazz = DeviceInfoRepository::class)) as DeviceInfoRepository,
            sessionRepository = registry.resolveService(ServiceKey(named = "", clazz = SessionRepository::class)) as SessionRepository,
            campaignRepository = registry.resolveService(ServiceKey(named = "", clazz = CampaignRepository::class)) as CampaignRepository,
            tcfRepository = registry.resolveService(ServiceKey(named = "", clazz = TcfRepository::class)) as TcfRepository,
            androidTestDataInfo = registry.resolveService(ServiceKey(named = "", clazz = AndroidTestDataInfo::class)) as AndroidTestDataInfo,
            offerwallManager = registry.resolveService(ServiceKey(named = "", clazz = OfferwallManager::class)) as OfferwallManager
        )

    }
}
