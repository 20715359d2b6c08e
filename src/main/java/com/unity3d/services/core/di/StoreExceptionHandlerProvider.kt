/*
 * Exposes GatewayStoreExceptionHandler as the StoreExceptionHandler, creating a new one on every
 * call with no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler

internal object StoreExceptionHandlerProvider : () -> StoreExceptionHandler {
    override fun invoke(): StoreExceptionHandler = GatewayStoreExceptionHandler()
}
