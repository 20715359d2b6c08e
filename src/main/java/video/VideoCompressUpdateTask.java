package video;

import app.browser2.DesktopModeManager;

/**
 * Background step posted by the app; kind picks the action. Kind 5: the host is stored in the
 * non_desktop_mode table (the user turned the desktop site off for it).
 */
public final class VideoCompressUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public VideoCompressUpdateTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((DesktopModeManager) target).urlStore.insert((String) arg);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
