package com.google.ads.mediation.unity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import app.torvetor.ThinkItemView;
import fancy.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import fancy.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Item clicks of a settings list, and the Wi-Fi security card of the task result page (an app
 * listener filed under this package name); the target is the settings activity or the card's
 * ResultSourceUtils.
 */
public final class h_2 implements ThinkItemView.OnItemClickListener, ClickCallback {
    public final Object target;

    public h_2(Object target) {
        this.target = target;
    }

    /**
     * Used only when the target is AntivirusSettingsActivity; any other target throws
     * ClassCastException.
     */
    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        AntivirusSettingsActivity activity = (AntivirusSettingsActivity) target;
        // The ids are the ones the antivirus settings list gives its items.
        switch (id) {
            case 2:
                activity.startActivity(new Intent(activity, AntivirusIgnoreListMainActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, VirusPatternUpdateActivity.class));
                break;
            case 4: {
                // Debug entry: forgets the stored pattern version, so the next update stores the
                // downloaded pattern again.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("virus_scan", 0);
                // getSharedPreferences is guarded against null, so no editor means nothing is
                // removed.
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    // Both keys go together, so code and name never disagree.
                    editor.remove("pattern_version_code");
                    editor.remove("pattern_version_name");
                    editor.apply();
                }
                // The toast shows even when nothing could be removed.
                Toast.makeText(activity, "Pattern version reset", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Used only when the target is a ResultSourceUtils; the settings activity throws
     * ClassCastException here.
     */
    @Override
    public final void onClick(View view) {
        ((ResultSourceUtils) target).openRecommendedFeature(WifiSecurityMainActivity.class, "wifi_security");
    }
}
