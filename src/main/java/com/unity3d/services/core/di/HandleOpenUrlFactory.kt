/*
 * Creates AndroidHandleOpenUrl around the Android Context held in the registry, resolved afresh on
 * each invoke and cast to Context.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

internal class HandleOpenUrlFactory(private val registry: ServicesRegistry): Function0<HandleOpenUrl> {
    override fun invoke(): HandleOpenUrl {
        return AndroidHandleOpenUrl(
            context = registry.resolveService(ServiceKey(named = "", clazz = Context::class)) as Context
        )

    }
}
