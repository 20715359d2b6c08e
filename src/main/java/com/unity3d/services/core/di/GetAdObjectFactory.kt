/*
 * Supplies GetAdObject as a CommonGetAdObject backed by the registry's AdRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

internal class GetAdObjectFactory(private val registry: ServicesRegistry): Function0<GetAdObject> {
    override fun invoke(): GetAdObject {
        // A new CommonGetAdObject is made per invoke, with the AdRepository resolved at that
        // moment.
        return CommonGetAdObject(
          adRepository = registry.resolveService(ServiceKey(named = "", clazz = AdRepository::class)) as AdRepository
        )
    }
}
