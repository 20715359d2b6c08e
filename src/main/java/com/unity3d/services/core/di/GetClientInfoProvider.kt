/*
 * Builds the client info builder from six services registered under the empty name. They are the
 * session and mediation repositories, the OMID, SCAR and offerwall managers, and the FId existence
 * data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

internal class GetClientInfoProvider(
    val registry: ServicesRegistry
) : () -> GetClientInfo {
    override fun invoke(): GetClientInfo {
        return AndroidGetClientInfo(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            mediationRepository = registry.resolveService(ServiceKey("", MediationRepository::class)) as MediationRepository,
            omidManager = registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager,
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager,
            offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager,
            fIdExistenceDataSource = registry.resolveService(ServiceKey("", FIdExistenceDataSource::class)) as FIdExistenceDataSource
        )
    }
}
