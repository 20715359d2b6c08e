/*
 * Closes the photo viewer on click by removing it in a transaction on its parent fragment manager;
 * commit() performs the removal asynchronously, after which the fragment's onDestroyView restores
 * the window and posts the close result.
 */
package photoview;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class RemoveFragmentClickListener implements View.OnClickListener {
    public final PhotoViewFragment fragment;

    public RemoveFragmentClickListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment host = this.fragment;
        FragmentManager fragmentManager = host.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(host);
        transaction.commit();
    }
}
