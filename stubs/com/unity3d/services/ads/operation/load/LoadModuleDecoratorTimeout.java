// Stand-in for com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout (Unity Ads SDK internal; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.unity3d.services.ads.operation.load;

public final class LoadModuleDecoratorTimeout {
    private LoadModuleDecoratorTimeout() {
    }

    public static void a(LoadOperationState state) {
    }
}
