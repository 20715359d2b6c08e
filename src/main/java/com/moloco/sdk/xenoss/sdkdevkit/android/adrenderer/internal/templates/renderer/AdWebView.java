/*
 * Builds a WebView subclass for ad content. The constructor creates its own AdWebViewClient from
 * the events config and recorder and installs it. It turns off scrollbars, zoom and state saving,
 * and turns on JavaScript, DOM storage, file and content access, and media playback without a user
 * gesture. The unrecoverableError and rendererState fields point at the objects held by that same
 * client, so readers of this view see the client's values. destroy first takes the view out of any
 * ViewGroup parent, and each detach from a window passes the constructor's scope to m0_2.c.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.Orientation;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.OrientationSettings;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RendererError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventDispatcher;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventsConfig;

import k30.b1_2;
import k30.m0_2;

import n30.a1_2;
import n30.n1_2;
import n30.o1_2;
import n30.p1_2;

import org.jetbrains.annotations.NotNull;

import p30.r_2;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public final class AdWebView extends WebView {

    @NotNull
    public final EventDispatcher eventDispatcher;
    @NotNull
    public final EventRecorder recorder;
    @NotNull
    public final AdWebViewClient client;
    @NotNull
    public final p30.c_2 scope;
    @NotNull
    public final o1_2 orientation;
    @NotNull
    public final a1_2 unrecoverableError;
    @NotNull
    public final a1_2 rendererState;

    public AdWebView(
            Context context,
            EventsConfig eventsConfig,
            EventDispatcher eventDispatcher,
            EventRecorder eventRecorder) {
        super(context);
        // This one client instance is both installed with setWebViewClient and read for
        // unrecoverableError and rendererState, so the fields and the active client always belong
        // together.
        AdWebViewClient adWebViewClient = new AdWebViewClient(eventsConfig, eventRecorder);
        this.eventDispatcher = eventDispatcher;
        this.recorder = eventRecorder;
        this.client = adWebViewClient;
        r30.c_2 dispatcher = b1_2.a;
        this.scope = m0_2.a(r_2.a);
        Orientation defaultOrientation = Orientation.Portrait;
        // Orientation starts from a fresh default OrientationSettings and is exposed read-only
        // through getOrientation$moloco_sdk_release.
        this.orientation = p1_2.a(new OrientationSettings());
        setWebViewClient(adWebViewClient);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        setSaveEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Color 0 is ARGB with zero alpha, so the view is fully transparent until the page paints
        // something.
        setBackgroundColor(0);
        // These assignments share the client's field references rather than creating new holders,
        // so they must run after the client exists.
        this.unrecoverableError = adWebViewClient.unrecoverableError;
        this.rendererState = adWebViewClient.rendererState;
    }

    @Override
    public final void destroy() {
        ViewParent parent = getParent();
        // With no parent, or a parent that is not a ViewGroup, nothing is removed and teardown
        // goes on regardless.
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        // Child views are cleared and the view is out of its parent before super.destroy() runs.
        removeAllViews();
        super.destroy();
    }

    @NotNull
    public final n1_2<OrientationSettings> getOrientation$moloco_sdk_release() {
        return this.orientation;
    }

    @NotNull
    public final n1_2<RendererError> getUnrecoverableError() {
        return this.unrecoverableError;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The superclass handles the detach first, then the scope is passed to m0_2.c with a null
        // second argument.
        m0_2.c(this.scope, null);
    }
}
