// Stand-in for com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback (Moloco SDK, not
// served): the Unity bridge's show callback; Moloco ads never show here.
package com.moloco.sdk.internal.unity_bridge;

public interface MolocoUnityShowCallback {
    void onAdClicked(String adUnitId);
}
