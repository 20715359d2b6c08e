/*
 * Builds the Android OpenGL renderer info getter, whose only dependency is the session repository
 * it takes from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

internal class OpenGLRendererInfoFactory(
    private val registry: ServicesRegistry,
) : () -> GetOpenGLRendererInfo {
    override fun invoke(): GetOpenGLRendererInfo =
        AndroidGetOpenGLRendererInfo(
            sessionRepository = registry.getOrThrow(),
        )
}
