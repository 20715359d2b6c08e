/*
 * Immutable settings for chunked media download and streaming: chunk size, whether streaming is
 * on, and the shortest playable duration in seconds accepted on timeout. equals and hashCode cover
 * those three fields. A fixed constant that is not a field is also mixed into the hash and printed
 * by toString under the label mediaCacheDiskCleanUpLimit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import app.listeners.j1_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;

    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof MediaConfig) {
            MediaConfig mediaConfig = (MediaConfig) other;
            // Double.compare rather than == keeps equals consistent with Double.hashCode: NaN
            // equals NaN, while 0.0 and -0.0 are unequal.
            if (this.chunkSize == mediaConfig.chunkSize && this.isStreamingEnabled == mediaConfig.isStreamingEnabled && Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, mediaConfig.minStreamingPlayableDurationOnTimeoutSecs) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The constant term adds the same amount to every hash, so only the three fields decide
        // which configs hash differently.
        return Integer.hashCode(209715200) + ((Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs) + j1_2.b(Integer.hashCode(this.chunkSize) * 31, 31, this.isStreamingEnabled)) * 31);
    }

    @Override // java.lang.Object
    @NotNull
    public final String toString() {
        int chunkSize = this.chunkSize;
        boolean isStreamingEnabled = this.isStreamingEnabled;
        double minStreamingPlayableDurationOnTimeoutSecs = this.minStreamingPlayableDurationOnTimeoutSecs;
        StringBuilder sb = new StringBuilder("MediaConfig(chunkSize=");
        sb.append(chunkSize);
        sb.append(", isStreamingEnabled=");
        sb.append(isStreamingEnabled);
        sb.append(", minStreamingPlayableDurationOnTimeoutSecs=");
        sb.append(minStreamingPlayableDurationOnTimeoutSecs);
        sb.append(", mediaCacheDiskCleanUpLimit=");
        // This value is printed for every instance whatever its fields, so two configs that print
        // alike here can still differ only in the three real fields.
        sb.append(209715200);
        sb.append(")");
        return sb.toString();
    }
}
