/*
 * Assembles the Android signal fetch-and-send use case from five registry services. The coroutine
 * scope comes from the name "scar_scope", and the session repository, SCAR manager, token request
 * handler and diagnostic sender all come from the empty name. Each lookup is keyed by a name and a
 * class, and its result is cast to that class, so the name and type written here must match how
 * the service was registered.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import kotlinx.coroutines.CoroutineScope

internal class FetchSignalsAndSendUseCaseProvider(
    val registry: ServicesRegistry
) : () -> FetchSignalsAndSendUseCase {
    override fun invoke(): FetchSignalsAndSendUseCase {
        return AndroidFetchSignalsAndSendUseCase(
            coroutineScope = registry.resolveService(ServiceKey("scar_scope", CoroutineScope::class)) as CoroutineScope,
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager,
            handleGetTokenRequest = registry.resolveService(ServiceKey("", HandleGetTokenRequest::class)) as HandleGetTokenRequest,
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
