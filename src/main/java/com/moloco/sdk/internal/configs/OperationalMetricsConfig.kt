package com.moloco.sdk.internal.configs

/**
 * Configuration for capturing and reporting operational metrics.
 */
internal data class OperationalMetricsConfig(
    val reportingUrl: String,
    val pollingIntervalSeconds: Int
)
