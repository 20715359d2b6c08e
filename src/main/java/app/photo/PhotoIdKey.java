/*
 * Sort key that returns a RecycleBinPhoto's photo id, the tie-breaker after deletion time.
 */
package app.photo;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.util.function.ToLongFunction;

public final class PhotoIdKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object value) {
        return ((RecycleBinPhoto) value).photoId;
    }
}
