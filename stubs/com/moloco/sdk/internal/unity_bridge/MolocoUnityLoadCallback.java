// Stand-in for com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback (Moloco SDK, not
// served): the Unity bridge's load callback; Moloco ads never load here.
package com.moloco.sdk.internal.unity_bridge;

public interface MolocoUnityLoadCallback {
    void onAdLoadSuccess(String adUnitId);
}
