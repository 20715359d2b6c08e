package com.applovin.impl.a.a.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import fancy.lib.main.ui.activity.AgreementActivity;

/**
 * The app's merged click lambda (not AppLovin code), made with a target and a kind.
 * Kind 14 (AgreementActivity, its agree button): the agreement is stored as agreed and the
 * screen closes.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kind 14 needs an AgreementActivity target. Any other kind throws.
            case 14: {
                AgreementActivity activity = (AgreementActivity) target;
                SharedPreferences preferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                if (preferences != null) {
                    // apply writes asynchronously. The screen closes either way, even when
                    // preferences is null.
                    preferences.edit().putBoolean("is_agreement_agreed", true).apply();
                }
                activity.finish();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
