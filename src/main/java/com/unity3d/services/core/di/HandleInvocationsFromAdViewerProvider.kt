/*
 * Supplies a new HandleInvocationsFromAdViewer on each call, with nothing taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Declared as an object because it holds no registry reference.
 */
private object HandleInvocationsFromAdViewerProvider : Lambda<HandleInvocationsFromAdViewer>(0), Function0<HandleInvocationsFromAdViewer> {
    override fun invoke(): HandleInvocationsFromAdViewer = HandleInvocationsFromAdViewer()
}
