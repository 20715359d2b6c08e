/*
 * Declared as an object with no registry, it hands out a new AndroidGetSharedDataTimestamps on
 * each invoke and has nothing to resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal object SharedDataTimestampsFactory : () -> GetSharedDataTimestamps {
    override fun invoke(): GetSharedDataTimestamps =
        AndroidGetSharedDataTimestamps()
}
