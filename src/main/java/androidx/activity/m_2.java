package androidx.activity;

import fancy.lib.videocompress.service.VideoCompressService;

/**
 * The app's merged lambda (not androidx code), kind picks the action. Kind 2: a video of the
 * video compress service is done, the ongoing notification is posted again.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 2 is handled. Any other kind throws IllegalArgumentException when run, not
        // when built.
        switch (kind) {
            case 2:
                ((VideoCompressService) target).refreshNotification();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
