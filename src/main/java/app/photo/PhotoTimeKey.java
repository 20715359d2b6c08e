/*
 * Sort key that returns a RecycleBinPhoto's deleted time, the primary order for selected
 * recycle-bin photos.
 */
package app.photo;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.util.function.ToLongFunction;

public final class PhotoTimeKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object value) {
        return ((RecycleBinPhoto) value).deletedTime;
    }
}
