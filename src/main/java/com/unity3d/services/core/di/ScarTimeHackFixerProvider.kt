/*
 * Creates ScarTimeHackFixer with the diagnostic event sender as its only dependency, looked up
 * under the empty name and cast to SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer

internal class ScarTimeHackFixerProvider(
    val registry: ServicesRegistry
) : () -> ScarTimeHackFixer {
    override fun invoke(): ScarTimeHackFixer {
        return ScarTimeHackFixer(
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
