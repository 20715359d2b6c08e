/*
 * Singleton provider that returns a freshly constructed DownloadPriorityQueue on each invoke and
 * needs no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.work.DownloadPriorityQueue

internal object ServiceProviderInitialize199: Function0<DownloadPriorityQueue> {
    override fun invoke(): DownloadPriorityQueue {
        return DownloadPriorityQueue ()
    }
}
