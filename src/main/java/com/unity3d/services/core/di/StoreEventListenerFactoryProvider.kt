/*
 * Builds a StoreEventListenerFactory around the StoreWebViewEventSender resolved from the
 * registry, so every listener from this factory reports through that sender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

internal class StoreEventListenerFactoryProvider(private val registry: ServicesRegistry) : () -> StoreEventListenerFactory {
    override fun invoke(): StoreEventListenerFactory = StoreEventListenerFactory(
        registry.resolveService(ServiceKey("", StoreWebViewEventSender::class))
        as StoreWebViewEventSender,
    )
}
