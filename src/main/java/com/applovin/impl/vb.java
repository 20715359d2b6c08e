package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;

import ads3.AdsProvider;
import ads3.AdMediationManager;
import app.torvetor.ThinkItemView;
import fancy.lib.ads.AdsDebugActivity;
import fancy.lib.ads.NativeAppOpenListener;
import fancy.lib.ads.NativeInterstitialListener;
import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancy.lib.ads.ui.activity.NativeInterstitialActivity;

import app.home.HomeFragment;

import fancy.lib.widget.activity.WidgetFunctionActivity;

/**
 * Click listener whose kind picks what it does with its target.
 * Kind 5: the home title bar's widget button opens the widget screen.
 * Kind 6: the ads debug screen's rows (by row id).
 */
public final class vb implements View.OnClickListener, ThinkItemView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public vb(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 5 handles plain clicks; other kinds throw.
        switch (kind) {
            case 5: {
                Activity activity = ((HomeFragment) target).getActivity();
                // A detached fragment has no activity, so a late click does nothing.
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WidgetFunctionActivity.class));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        // Only kind 6 is an item listener; other kinds throw.
        switch (kind) {
            case 6: {
                AdsDebugActivity activity = (AdsDebugActivity) target;
                // Handles rows 7, 12, 13, 23 and 24; other row ids are ignored.
                switch (id) {
                    case 7: {
                        AdsProvider provider = AdMediationManager.getInstance().adsProvider;
                        // No provider means mediation is not set up, and the inspector is not
                        // opened.
                        if (provider != null) {
                            provider.openAdInspector(activity);
                        }
                        break;
                    }
                    case 12:
                        // Resets the stored consent information, so the consent flow starts over
                        // on its next request.
                        UserMessagingPlatform.getConsentInformation(activity).reset();
                        break;
                    case 13: {
                        // The consent form stores the TC string under the IAB TCF key.
                        String tcString = PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null);
                        AdsDebugActivity.TcStringDialogFragment fragment = new AdsDebugActivity.TcStringDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("tcString", tcString);
                        fragment.setArguments(args);
                        fragment.showSafely(activity, "TcStringDialogFragment");
                        break;
                    }
                    case 23:
                        // Debug placement names; a fresh listener is built on each launch.
                        NativeInterstitialActivity.start(activity, "NI_Debug", new NativeInterstitialListener());
                        break;
                    case 24:
                        NativeAppOpenActivity.start(activity, "NO_Debug", new NativeAppOpenListener());
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
