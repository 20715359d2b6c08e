/*
 * Builds GetPrivacyUpdateRequest on the universal-request-for-payload helper, which it fetches
 * from the registry when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest

internal class PrivacyUpdateRequestFactory(
    private val registry: ServicesRegistry,
) : () -> GetPrivacyUpdateRequest {
    override fun invoke(): GetPrivacyUpdateRequest =
        GetPrivacyUpdateRequest(
            universalRequestForPaylod = registry.getOrThrow()
        )
}
