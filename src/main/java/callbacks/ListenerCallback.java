package callbacks;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import gallery.PhotoViewListener;

/**
 * The app's merged lambda: a photo viewer listener chosen by kind. Kind 1: when the viewer over
 * the similar photos closes, the selection totals are counted again (the viewer changes the
 * groups' selections directly) and the list is redrawn.
 */
public final class ListenerCallback implements PhotoViewListener {
    public final Object target;
    public final int kind;

    public ListenerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 1 needs an AlvaVelMainActivity.ItemKeyHolder target, or the cast throws. Any other kind
     * does nothing. The totals are recounted before the redraw so the list shows them.
     */
    @Override
    public final void onPhotoViewClosed() {
        switch (kind) {
            case 1: {
                AlvaVelMainActivity activity = ((AlvaVelMainActivity.ItemKeyHolder) target).activity;
                activity.photoAdapter.recountSelection();
                activity.photoAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
