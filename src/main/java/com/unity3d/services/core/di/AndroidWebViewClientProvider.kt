/*
 * Creates an AndroidWebViewClient wired to a GetCachedAsset and a SendDiagnosticEvent taken from
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class AndroidWebViewClientProvider(private val registry: ServicesRegistry) : () -> AndroidWebViewClient {
    /**
     * Lookup happens inside invoke, so both services are needed only when this provider is called,
     * not when it is constructed.
     */
    override fun invoke(): AndroidWebViewClient =
        AndroidWebViewClient(
            registry.resolveService(ServiceKey("", GetCachedAsset::class))
            as GetCachedAsset,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
            as SendDiagnosticEvent,
        )
}
