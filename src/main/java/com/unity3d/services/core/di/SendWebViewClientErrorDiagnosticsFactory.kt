/*
 * Wraps the registry's SendDiagnosticEvent in AndroidSendWebViewClientErrorDiagnostics, the only
 * dependency this constructor receives.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

internal class SendWebViewClientErrorDiagnosticsFactory(private val registry: ServicesRegistry): Function0<SendWebViewClientErrorDiagnostics> {
    override fun invoke(): SendWebViewClientErrorDiagnostics {
        // Builds a new instance per invoke. The SendDiagnosticEvent is resolved at call time and
        // cast, which throws ClassCastException on a mismatched type.
        return AndroidSendWebViewClientErrorDiagnostics(
            sendDiagnosticEvent = registry.resolveService(ServiceKey(named = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )

    }
}
