/*
 * Open helper whose name and version come from the caller and which registers a single schema
 * callback.
 */
package app.video;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class VideoDatabase extends SQLiteOpenHelperBase {
    /**
     * Volatile so an instance stored here by one thread is visible to others.
     */
    public volatile static VideoDatabase INSTANCE;

    public VideoDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void registerCallbacks() {
        addCallback(new VideoRecordCallback());
    }
}
