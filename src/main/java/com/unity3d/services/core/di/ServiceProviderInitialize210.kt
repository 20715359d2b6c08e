/*
 * Singleton provider that builds AndroidFIdExistenceDataSource with a fixed, fully qualified class
 * name and needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidFIdExistenceDataSource
import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource

internal object ServiceProviderInitialize210: Function0<FIdExistenceDataSource> {
    override fun invoke(): FIdExistenceDataSource {
        return AndroidFIdExistenceDataSource (
            className = "com.google.firebase.analytics.FirebaseAnalytics"
        )
    }
}
