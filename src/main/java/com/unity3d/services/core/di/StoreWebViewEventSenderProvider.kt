/*
 * Wraps the registry's IEventSender in a new StoreWebViewEventSender, which
 * StoreEventListenerFactoryProvider then consumes.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

internal class StoreWebViewEventSenderProvider(private val registry: ServicesRegistry) : () -> StoreWebViewEventSender {
    override fun invoke(): StoreWebViewEventSender = StoreWebViewEventSender(
        registry.resolveService(ServiceKey("", IEventSender::class)) as IEventSender,
    )
}
