package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.home.HomeFragment;

import fancy.lib.widget.activity.WidgetFunctionActivity;

/**
 * Click listener whose kind picks what it does with its target.
 * Kind 5: the home title bar's widget button opens the widget screen.
 */
public final class vb implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public vb(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                Activity activity = ((HomeFragment) target).getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WidgetFunctionActivity.class));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
