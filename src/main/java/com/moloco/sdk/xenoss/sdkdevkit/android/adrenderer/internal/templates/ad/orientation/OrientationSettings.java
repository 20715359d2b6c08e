/*
 * Immutable pair of a requested Orientation and whether orientation may change. The no-argument
 * constructor gives Orientation.None with changes allowed. equals and hashCode both use the two
 * fields.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrientationSettings {
    public final boolean allowOrientationChange;

    @NotNull
    public final Orientation orientation;

    /**
     * Default case: no specific orientation, and changes are permitted.
     */
    public OrientationSettings() {
        Orientation none = Orientation.None;
        this.orientation = none;
        this.allowOrientationChange = true;
    }

    public OrientationSettings(@NotNull Orientation orientation, boolean allowOrientationChange) {
        this.orientation = orientation;
        this.allowOrientationChange = allowOrientationChange;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrientationSettings)) {
            return false;
        }
        OrientationSettings orientationSettings = (OrientationSettings) other;
        // orientation is compared by reference, which matches for shared constants such as
        // Orientation.None.
        return this.orientation == orientationSettings.orientation && this.allowOrientationChange == orientationSettings.allowOrientationChange;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping only the flag
        // changes the hash by 6.
        return Boolean.hashCode(this.allowOrientationChange) + (this.orientation.hashCode() * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        return "OrientationSettings(orientation=" + this.orientation + ", allowOrientationChange=" + this.allowOrientationChange + ")";
    }
}
