/*
 * Supplies the init request policy as a GetRequestPolicy whose single dependency is the registry's
 * session repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class InitRequestPolicyFactory(
    private val registry: ServicesRegistry,
) : () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy =
        GetInitRequestPolicy(sessionRepository = registry.getOrThrow())
}
