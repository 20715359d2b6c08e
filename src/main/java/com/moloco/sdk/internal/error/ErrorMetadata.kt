package com.moloco.sdk.internal.error

/**
 * Metadata associated with an error.
 */
internal data class ErrorMetadata(
    val mtid: String?,
)
