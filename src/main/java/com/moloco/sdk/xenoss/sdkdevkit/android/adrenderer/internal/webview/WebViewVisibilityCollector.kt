/*
 * Mirrors a Compose state into a StateFlow. snapshotFlow emits the current value and then each
 * distinct change, and collection never completes, so cancelling the calling coroutine stops it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

// Copies every change of the Compose visibility state into the flow.
internal class WebViewVisibilityCollector(
    private val visibilityState: MutableState<Boolean>,
    private val visible: MutableStateFlow<Boolean>
) {
    suspend fun collectVisibility() {
        snapshotFlow { visibilityState.value }
            .collect(::emit)
    }
    private suspend fun emit(value: Boolean) {
        visible.value = value
    }
}
