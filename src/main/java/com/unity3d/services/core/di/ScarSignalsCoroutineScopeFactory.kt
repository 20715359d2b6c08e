/*
 * Delegates creation of the SCAR signals value to UnityAdsModule and passes it one entry resolved
 * by type plus the entries keyed "sdk" and "public_job".
 */
package com.unity3d.services.core.di

import k30.l0_2

internal class ScarSignalsCoroutineScopeFactory(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> l0_2 {
    override fun invoke(): l0_2 =
        module.scarSignalsCoroutineScope(registry.getOrThrow(), registry.getOrThrow("sdk"), registry.getOrThrow("public_job"))
}
