/*
 * Assembles an AndroidGetWebViewContainerUseCase from a Context, an AndroidWebViewClient, a
 * SendWebViewClientErrorDiagnostics and two h0_2 instances, all fetched from the registry on each
 * call.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

import k30.h0_2

internal class AndroidGetWebViewContainerUseCaseProvider(private val registry: ServicesRegistry) : () -> AndroidGetWebViewContainerUseCase {
    /**
     * The two h0_2 arguments differ only by key name, main_dispatcher first and then
     * default_dispatcher, so swapping the keys would pass them in the wrong positions without any
     * compile error.
     */
    override fun invoke(): AndroidGetWebViewContainerUseCase =
        AndroidGetWebViewContainerUseCase(
            registry.resolveService(ServiceKey("", Context::class))
            as Context,
            registry.resolveService(ServiceKey("", AndroidWebViewClient::class))
            as AndroidWebViewClient,
            registry.resolveService(
                ServiceKey(
                    "",
                    SendWebViewClientErrorDiagnostics::class
                )
            ) as SendWebViewClientErrorDiagnostics,
            registry.resolveService(ServiceKey("main_dispatcher", h0_2::class))
            as h0_2,
            registry.resolveService(ServiceKey("default_dispatcher", h0_2::class))
            as h0_2,
        )
}
