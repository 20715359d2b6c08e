/*
 * Composable that renders the ad held in a VideoContainer through ComposeAdLayout.render. It
 * builds the volume icon from the mute and unmute drawables, a default content slot and callbacks
 * that all run onClose. It passes these along with the stored modifier and controls. When the
 * dirty check says to skip, it calls composer.g() instead.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import b1.n2_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRenderAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeAdCallbacks;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeAdDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeAdLayout;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeAdSlot;

import l20.g0_2;

import z20.p_2;

public final class VolumeToggleContent implements p_2 {
    public final VideoContainer adData;
    public final w0.h_2 modifier;
    public final AdRenderConfig controls;
    public final z20.a_2<g0_2> onClose;

    /**
     * Parameters come in a different order from the fields, with onClose second, so callers must
     * follow this order.
     */
    public VolumeToggleContent(VideoContainer adData, z20.a_2 onClose, w0.h_2 modifier, AdRenderConfig controls) {
        this.adData = adData;
        this.onClose = onClose;
        this.modifier = modifier;
        this.controls = controls;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p0;
        int dirty = ((Number) p1).intValue();
        if ((dirty & 3) != 2 || !composer.b()) {
            VastRenderAd ad = this.adData.ad;
            long backgroundColor = n2_2.b;
            // The same onClose is passed for all three callbacks, so each of them runs the one
            // close handler.
            ComposeAdCallbacks callbacks = new ComposeAdCallbacks(this.onClose, this.onClose, this.onClose);
            // Opened here and closed by composer.E() once the volume icon is built; the slot block
            // below uses the same x and E pairing.
            composer.x(-1062465295);
            long iconTint = n2_2.d;
            e1.c_2 volumeOffIcon = t1.b_2.a(com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_volume_off_24, composer);
            e1.c_2 volumeOnIcon = t1.b_2.a(com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_volume_up_24, composer);
            // Both drawables and the tint are resolved first, so the icon can show either volume
            // state.
            s0.j_2 volumeIcon = ComposeAdLayout.createVolumeIcon(0L, 0L, 0L, w0.a_2.a_3.a, null, iconTint, volumeOffIcon, volumeOnIcon, composer, 559);
            composer.E();
            s0.j_2 defaultContent = ContentDefaults.defaultContent;
            int stable = ComposeAdDefaults.stable;
            composer.x(718660168);
            // The default content is wrapped in ComposeAdSlot before it goes to render as the slot
            // argument.
            s0.j_2 slot = s0.k_2.b(composer, 1901828083, new ComposeAdSlot(defaultContent));
            composer.E();
            // Gets the ad, the stored modifier and controls, the background color, volume icon,
            // callbacks and slot; the other optional arguments are null.
            ComposeAdLayout.render(ad, this.modifier, backgroundColor, volumeIcon, null, null, null, callbacks, null, null, slot, this.controls, composer, 102457728, 512);
        } else {
            composer.g();
        }
        return g0_2.a;
    }
}
