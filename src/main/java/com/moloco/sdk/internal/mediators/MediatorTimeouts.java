/*
 * Picks timeout lengths by mediation network name. Each of the two static lookups maps a name to a
 * Kotlin Duration, returned in its packed long form. The three named networks get a shorter value,
 * and every other name, including null, gets 60 seconds.
 */
package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

public final class MediatorTimeouts {

    // 26 seconds for the known mediation networks, 60 seconds otherwise.
    public static final long longTimeout(@Nullable String mediationNetwork) {
        // A null network skips the switch and falls through to the 60-second default.
        if (mediationNetwork != null) {
            // The hash only narrows the case, and the equals check that follows decides, so a
            // different name with a colliding hash breaks out to the default.
            switch (mediationNetwork.hashCode()) {
                case 63085501:
                    // Matching is exact and case-sensitive, so "admob" or "Max" get 60 seconds.
                    if (mediationNetwork.equals("AdMob")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
                    break;
                case 76100:
                    if (mediationNetwork.equals("MAX")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
                    break;
                case 347625656:
                    if (mediationNetwork.equals("LevelPlay")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
                    break;
            }
        }
        return DurationKt.toDuration(60, DurationUnit.SECONDS);
    }

    // 8 seconds for the known mediation networks, 60 seconds otherwise.
    public static final long shortTimeout(@Nullable String mediationNetwork) {
        // This is the same lookup as longTimeout, so a network added to one method must also be
        // added to the other to keep the pair in step.
        if (mediationNetwork != null) {
            switch (mediationNetwork.hashCode()) {
                case 63085501:
                    if (mediationNetwork.equals("AdMob")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
                    break;
                case 76100:
                    if (mediationNetwork.equals("MAX")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
                    break;
                case 347625656:
                    if (mediationNetwork.equals("LevelPlay")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
                    break;
            }
        }
        return DurationKt.toDuration(60, DurationUnit.SECONDS);
    }
}
