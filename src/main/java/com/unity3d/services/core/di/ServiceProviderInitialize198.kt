/*
 * Supplies a CommonCheckForGameIdAndTestModeChanges as the CheckForGameIdAndTestModeChanges
 * service, wired with the GetGameId and SendDiagnosticEvent entries resolved from the registry
 * when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonCheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceProviderInitialize198(
    private val registry: ServicesRegistry
): Function0<CheckForGameIdAndTestModeChanges> {
    override fun invoke(): CheckForGameIdAndTestModeChanges {
        // A new instance is constructed on every invoke; any reuse depends on how this provider is
        // called.
        return CommonCheckForGameIdAndTestModeChanges (
            getGameId = registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId,
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
