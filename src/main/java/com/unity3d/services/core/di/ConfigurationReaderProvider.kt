/*
 * Returns a new ConfigurationReader on every call and needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.configuration.ConfigurationReader

internal object ConfigurationReaderProvider : () -> ConfigurationReader {
    override fun invoke(): ConfigurationReader = ConfigurationReader()
}
