/*
 * Provides the request policy for other requests, built as a GetOtherRequestPolicy on the
 * registry's session repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

/**
 * Has the same return type as the init and operative event policy factories.
 */
internal class OtherRequestPolicyFactory(
    private val registry: ServicesRegistry,
) : () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy =
        GetOtherRequestPolicy(sessionRepository = registry.getOrThrow())
}
