/*
 * Assembles AndroidShow from the registry's AdRepository, GameServerIdReader and
 * SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

internal class ShowFactory(private val registry: ServicesRegistry): Function0<Show> {
    override fun invoke(): Show {
        // The AdRepository is requested with the same key GetAdObjectFactory uses. Each invoke
        // resolves all three collaborators and returns a new AndroidShow.
        return AndroidShow(
            adRepository = registry.resolveService(ServiceKey(named = "", clazz = AdRepository::class)) as AdRepository,
            gameServerIdReader = registry.resolveService(ServiceKey(named = "", clazz = GameServerIdReader::class)) as GameServerIdReader,
            sendDiagnosticEvent = registry.resolveService(ServiceKey(named = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )

    }
}
