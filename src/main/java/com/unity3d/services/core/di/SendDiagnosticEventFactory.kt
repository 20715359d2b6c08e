/*
 * Creates AndroidSendDiagnosticEvent from the registry's DiagnosticEventRepository and
 * GetDiagnosticEventRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class SendDiagnosticEventFactory(private val registry: ServicesRegistry): Function0<SendDiagnosticEvent> {
    override fun invoke(): SendDiagnosticEvent {
        // The result is typed as SendDiagnosticEvent, the same type that CacheFileFactory,
        // CleanAssetsFactory, SendWebViewClientErrorDiagnosticsFactory and ShowFactory request
        // from the registry.
        return AndroidSendDiagnosticEvent(
            repository = registry.resolveService(ServiceKey(named = "", clazz = DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            getDiagnosticEventRequest = registry.resolveService(ServiceKey(named = "", clazz = GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest
        )

    }
}
