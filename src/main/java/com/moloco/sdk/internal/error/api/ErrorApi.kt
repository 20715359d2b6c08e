/*
 * Groups a time provider and a persistent transport into one object for error reporting code.
 */
package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

internal class ErrorApi(
    val timeProviderService: TimeProviderService,
    val httpClient: PersistentTransport
)
