/*
 * Draws one AdViewState.Content value with a composer. Loading, Failed and null content each get
 * only a composer.x/composer.E pair with their own key. Image content is passed to
 * ImageContent.show. Web content builds or reuses an AdWebViewFactoryWithClose from the seven
 * captured values and hands it to j2.d_2.a. Any other non-null Content subtype throws l20.n_2.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import app.listeners.t0_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ImageContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService;

import l20.g0_2;

import n30.y0_2;

public final class AdStateContent implements z20.q_2 {
    public final z20.w_2<Context, WebView, Integer, y0_2<Boolean>, z20.l_2<? super UserEventService.Interaction.Action, g0_2>, z20.a_2<g0_2>, AdRendererConfig, i2.e_2, Boolean, View> contentFactory;
    public final WebView webView;
    public final int flags;
    public final y0_2<Boolean> enabledState;
    public final z20.l_2<UserEventService.Interaction.Action, g0_2> onEvent;
    public final z20.a_2<g0_2> onFinish;
    public final AdRendererConfig config;

    public AdStateContent(
            int flags,
            WebView webView,
            AdRendererConfig config,
            y0_2 enabledState,
            z20.a_2 onFinish,
            z20.l_2 onEvent,
            z20.w_2 contentFactory) {
        this.contentFactory = contentFactory;
        this.webView = webView;
        this.flags = flags;
        this.enabledState = enabledState;
        this.onEvent = onEvent;
        this.onFinish = onFinish;
        this.config = config;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        AdViewState.Content content = (AdViewState.Content) obj;
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj2;
        int changed = ((Number) obj3).intValue();
        // If bits 6 of changed are clear, bit 4 is added when composer.i(content) is true and bit
        // 2 when it is false. The body is skipped in favour of composer.g() only when that value
        // masked with 0x13 equals 18 and composer.b() is true. Example: changed 0 with i false
        // gives 2, and 2 & 0x13 is 2, so the content is drawn. Changed 18 keeps 18 and can skip.
        if ((((changed & 6) == 0 ? changed | (composer.i(content) ? 4 : 2) : changed) & 0x13) == 18 && composer.b()) {
            composer.g();
        } else if (content instanceof AdViewState.Content.Loading) {
            composer.x(1825931895);
            composer.E();
        } else if (content instanceof AdViewState.Content.Failed) {
            composer.x(1825994391);
            composer.E();
        } else if (content instanceof AdViewState.Content.Image) {
            composer.x(-1880756851);
            ImageContent.show(((AdViewState.Content.Image) content).image, null, null, t0_2.a(w0.h_2.a_2.a), composer, 3504);
            composer.E();
        } else if (content instanceof AdViewState.Content.Web) {
            composer.x(-1880747644);
            composer.x(-1880746209);
            // The single | makes all seven composer.i/composer.m calls run on every pass, whatever
            // the earlier ones return.
            boolean inputsChanged = composer.i(this.contentFactory) | composer.i(this.webView) | composer.m(this.flags) | composer.i(this.enabledState) | composer.i(this.onEvent) | composer.i(this.onFinish) | composer.i(this.config);
            Object remembered = composer.y();
            // A new factory is made when any input differs or when composer.y() returns
            // androidx.compose.runtime.a_2.a_3.a. Otherwise the value from composer.y() is reused,
            // so the factory changes only when its inputs change.
            if (inputsChanged || remembered == androidx.compose.runtime.a_2.a_3.a) {
                AdWebViewFactoryWithClose adWebViewFactoryWithClose = new AdWebViewFactoryWithClose(this.flags, this.webView, this.config, this.enabledState, this.onFinish, this.onEvent, this.contentFactory);
                composer.s(adWebViewFactoryWithClose);
                remembered = adWebViewFactoryWithClose;
            }
            z20.l_2 factory = (z20.l_2) remembered;
            composer.E();
            j2.d_2.a(factory, null, null, composer, 0, 6);
            composer.E();
        } else {
            // Null content is accepted and draws nothing. A non-null value matching none of the
            // four subtypes throws after its own x/E pair.
            if (content != null) {
                composer.x(-1880762669);
                composer.E();
                throw new l20.n_2();
            }
            composer.x(1826950307);
            composer.E();
        }
        return g0_2.a;
    }
}
