/*
 * Returns a new AndroidTransactionEventRepository on each invoke. Its constructor takes no
 * arguments, so there is nothing to resolve and the factory is a singleton object holding no
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository

internal object TransactionEventRepositoryFactory: Function0<TransactionEventRepository> {
    override fun invoke(): TransactionEventRepository {
        return AndroidTransactionEventRepository()

    }
}
