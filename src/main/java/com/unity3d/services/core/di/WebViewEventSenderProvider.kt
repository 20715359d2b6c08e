/*
 * Supplies the IEventSender by returning what SharedInstances.getWebViewEventSender gives,
 * constructing nothing itself and using no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.core.webview.bridge.SharedInstances
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private object WebViewEventSenderProvider : Lambda<IEventSender>(0), Function0<IEventSender> {
    override fun invoke(): IEventSender = SharedInstances.getWebViewEventSender()
}
