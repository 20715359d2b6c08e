/*
 * Declares a view contract that joins the companion, render, control and UI-element roles. It adds
 * a dismiss action and three nullable URLs, for media, companion and click, so callers must handle
 * null for each URL.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.UiElement;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastControllable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionSupport;

import org.jetbrains.annotations.Nullable;

public interface VastDecorationView extends CompanionSupport, VastRenderable, VastControllable, UiElement {
    void dismiss();

    @Nullable
    String getMediaUrl();

    @Nullable
    String getCompanionUrl();

    @Nullable
    String getClickUrl();
}
