/*
 * Returns a new AndroidGenerateByteStringId on each invoke; it needs nothing from the registry, so
 * the factory is a singleton object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId

internal object GetByteStringIdFactory: Function0<GetByteStringId> {
    override fun invoke(): GetByteStringId {
        return AndroidGenerateByteStringId()

    }
}
