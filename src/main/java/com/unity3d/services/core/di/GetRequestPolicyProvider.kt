/*
 * Creates the Android ad request policy builder, with the session repository as its only
 * dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetRequestPolicyProvider(
    val registry: ServicesRegistry
) : () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy {
        // HandleGetTokenRequestProvider asks for GetRequestPolicy under "other_req", so this
        // policy under the empty name is not necessarily the one used there.
        return AndroidGetAdRequestPolicy(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
