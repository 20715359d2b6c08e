/*
 * Each call builds a state flow telling whether the ad is displayed. It feeds the ad's isAdShown
 * and its web view's isVisible, together with an AdDisplayingCombineLambda, into a v0_2. That
 * result is turned into a state flow held in the ad's scope.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;

import n30.a1_2;
import n30.j1_2;
import n30.o1_2;
import n30.v0_2;

public final class AdDisplayingStateProvider implements Function0 {
    public final WebviewAd ad;

    public AdDisplayingStateProvider(WebviewAd webviewAd) {
        this.ad = webviewAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WebviewAd webviewAd = this.ad;
        o1_2 mutableStateFlow = webviewAd.isAdShown;
        a1_2 visibilityFlow = webviewAd.webView.isVisible;
        AdDisplayingCombineLambda adDisplayingCombineLambda = new AdDisplayingCombineLambda(3, null);
        // Boolean.FALSE is what the state holds until the combined flow yields its first value.
        return FlowKt.stateIn(new v0_2(mutableStateFlow, visibilityFlow, adDisplayingCombineLambda), webviewAd.scope, j1_2.a_2.a, Boolean.FALSE);
    }
}
