/*
 * Builds a CommonScarEventReceiver bound to the coroutine scope registered under the name
 * "scar_scope". The registry result is cast to CoroutineScope, so a registration of another type
 * throws at that cast.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import kotlinx.coroutines.CoroutineScope

internal class CommonScarEventReceiverProvider(
    val registry: ServicesRegistry
) : () -> CommonScarEventReceiver {
    /**
     * Each invocation constructs a new receiver instance.
     */
    override fun invoke(): CommonScarEventReceiver {
        return CommonScarEventReceiver(
            coroutineScope = registry.resolveService(
                ServiceKey(
                "scar_scope",
                CoroutineScope::class
            )
            ) as CoroutineScope,
        )
    }
}
