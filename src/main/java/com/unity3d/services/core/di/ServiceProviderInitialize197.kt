/*
 * Builds the CommonShouldAllowInitialization implementation of ShouldAllowInitialization. Its five
 * collaborators are pulled out of the ServicesRegistry at the moment invoke runs, so each one must
 * be resolvable by then.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonShouldAllowInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.ShouldAllowInitialization
import com.unity3d.ads.core.domain.ValidateGameId

internal class ServiceProviderInitialize197(
    private val registry: ServicesRegistry
): Function0<ShouldAllowInitialization> {
    override fun invoke(): ShouldAllowInitialization {
        // Each lookup pairs a key name with a class, and the as cast throws ClassCastException if
        // the registry returns another type. Kotlin evaluates the named arguments in the written
        // order, so a failing earlier lookup stops the later ones from running.
        return CommonShouldAllowInitialization (
            alternativeFlowReader = registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
            checkForGameIdAndTestModeChanges = registry.resolveService(ServiceKey("", CheckForGameIdAndTestModeChanges::class)) as CheckForGameIdAndTestModeChanges,
            getInitializationState = registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            setInitializationState = registry.resolveService(ServiceKey("", SetInitializationState::class)) as SetInitializationState,
            validateGameId = registry.resolveService(ServiceKey("", ValidateGameId::class)) as ValidateGameId
        )
    }
}
