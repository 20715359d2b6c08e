/*
 * Groups the outcome of preparing native ad assets: four maps by asset kind plus a list of assets
 * that failed, all stored by reference as the caller passed them. getAssetValue reads text from
 * the data map by id. equals, hashCode and toString cover all five collections.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import androidx.lifecycle.n0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class containing prepared assets
 */
public final class PreparedNativeAssets {
    /**
     * Keyed by integer asset id with NativeAsset.Data values, as getAssetValue reads it.
     */
    @NotNull
    public final LinkedHashMap data;
    @NotNull
    public final LinkedHashMap images;
    @NotNull
    public final LinkedHashMap titles;
    @NotNull
    public final LinkedHashMap videos;
    @NotNull
    public final ArrayList failedAssets;

    public PreparedNativeAssets(@NotNull LinkedHashMap data, @NotNull LinkedHashMap images,
            @NotNull LinkedHashMap titles, @NotNull LinkedHashMap videos, @NotNull ArrayList failedAssets) {
        this.data = data;
        this.images = images;
        this.titles = titles;
        this.videos = videos;
        this.failedAssets = failedAssets;

        // The lazy value is created but not kept.
        LazyKt.lazy(new n0_2(this, 1));
    }

    /**
     * Returns the value of the asset with the specified id
     * @param assetId id of the asset
     * @return value of the asset
     */
    @Nullable
    public final String getAssetValue(int assetId) {
        // The id is boxed to an Integer for the lookup; a missing id gives null, and an entry of
        // another type would throw ClassCastException.
        NativeAsset.Data asset = (NativeAsset.Data) this.data.get(assetId);
        if (asset != null) {
            return asset.value;
        }
        return null;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreparedNativeAssets)) {
            return false;
        } else {
            PreparedNativeAssets that = (PreparedNativeAssets) other;
            // Map equality ignores insertion order, so maps with the same entries match, while
            // failedAssets must match element by element in order.
            if (!this.data.equals(that.data)) {
                return false;
            } else if (!this.images.equals(that.images)) {
                return false;
            } else if (!this.titles.equals(that.titles)) {
                return false;
            } else if (!this.videos.equals(that.videos)) {
                return false;
            } else if (!this.failedAssets.equals(that.failedAssets)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {

        // Folds the five hashes with multiplier 31. With hashes 1 to 5 this gives 1023, then
        // 31806, then 986110, and finally 986115, wrapping silently on overflow.
        int hash = (this.data.hashCode() * 31 + this.images.hashCode()) * 31;
        hash = (hash + this.titles.hashCode()) * 31;
        hash = (hash + this.videos.hashCode()) * 31;

        return hash + this.failedAssets.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        return "PreparedNativeAssets(data=" + this.data + ", images=" + this.images + ", titles=" + this.titles + ", videos=" + this.videos + ", failedAssets=" + this.failedAssets + ")";
    }
}
