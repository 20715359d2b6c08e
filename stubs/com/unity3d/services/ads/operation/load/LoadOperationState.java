// Stand-in for com.unity3d.services.ads.operation.load.LoadOperationState (Unity Ads SDK internal; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here.
package com.unity3d.services.ads.operation.load;

public final class LoadOperationState {
    private LoadOperationState() {
    }
}
