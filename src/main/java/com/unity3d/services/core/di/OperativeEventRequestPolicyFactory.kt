/*
 * Provides the operative event request policy as a GetRequestPolicy, built on the session
 * repository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class OperativeEventRequestPolicyFactory(
    private val registry: ServicesRegistry,
) : () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy =
        GetOperativeEventRequestPolicy(sessionRepository = registry.getOrThrow())
}
