package results;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import gallery.PhotoViewListener;

/**
 * Passes the photo viewer's "closed" result on to its listener.
 */
public final class FragmentResultForwarder implements FragmentResultListener {
    public final PhotoViewListener listener;

    public FragmentResultForwarder(PhotoViewListener listener) {
        this.listener = listener;
    }

    /**
     * Any result under the registered key counts as closed. requestKey and result are not read.
     */
    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        if (listener != null) {
            listener.onPhotoViewClosed();
        }
    }
}
