/*
 * Returns a new OperativeEventRepository on each invoke; it takes no dependencies, so the factory
 * is a singleton object with no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

internal object OperativeEventRepositoryFactory: Function0<OperativeEventRepository> {
    override fun invoke(): OperativeEventRepository {
        return OperativeEventRepository()

    }
}
