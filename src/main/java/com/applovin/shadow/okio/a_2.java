package com.applovin.shadow.okio;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import app.core2.AppContext;
import app.core3.FeatureToggles;

/**
 * The app's merged lambda: checked a minute after the exact alarm request, whether the app may
 * schedule exact alarms now (always so before Android 12).
 */
public final class a_2 implements FeatureToggles.ConditionCheck {

    @Override
    public final boolean isSatisfied() {
        // API 31 is Android 12; below it, exact alarms need no grant.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) AppContext.context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager counts as not allowed.
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }
}
