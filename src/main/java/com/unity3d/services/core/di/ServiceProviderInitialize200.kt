/*
 * Singleton provider with no dependencies that builds a new CleanupDirectory every time invoke is
 * called.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.domain.CleanupDirectory

internal object ServiceProviderInitialize200: Function0<CleanupDirectory> {
    override fun invoke(): CleanupDirectory {
        return CleanupDirectory ()
    }
}
