/*
 * Returns the FIdDataSource service as an AndroidFIdDataSource constructed with the registered
 * Android Context, with the interface as the declared return type.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AndroidFIdDataSource
import com.unity3d.ads.core.data.datasource.FIdDataSource

internal class ServiceProviderInitialize209(
    private val registry: ServicesRegistry
): Function0<FIdDataSource> {
    override fun invoke(): FIdDataSource {
        return AndroidFIdDataSource (
            context = registry.resolveService(ServiceKey("", Context::class)) as Context
        )
    }
}
