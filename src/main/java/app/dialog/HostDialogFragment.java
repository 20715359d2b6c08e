/*
 * Bottom sheet fragments that each own a DialogShowDismissDelegate built around themselves, so
 * showing and dismissing go through its host-aware logic. The activity-hosted variant exposes
 * showDialog and dismissDialog for a FragmentActivity host, and the fragment-hosted variant only
 * holds the delegate. The outer fragment also builds a DialogHostDelegate from its child fragment
 * manager when it is attached.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui2.DialogHostDelegate;

public class HostDialogFragment extends BaseBottomSheetDialogFragment {

    public static class ActivityHostDialogFragment<HOST_ACTIVITY extends FragmentActivity>
            extends BaseBottomSheetDialogFragment {

        public final DialogShowDismissDelegate delegate;

        public ActivityHostDialogFragment() {
            delegate = new DialogShowDismissDelegate(this);
        }

        public final void showDialog(FragmentActivity host, String tag) {
            this.delegate.showDialogInActivity(host, tag);
        }

        public final void dismissDialog(FragmentActivity host) {
            this.delegate.dismissDialog(host);
        }
    }

    public static class FragmentHostDialogFragment<HOST_FRAGMENT extends Fragment>
            extends BaseBottomSheetDialogFragment {

        public final DialogShowDismissDelegate delegate;

        public FragmentHostDialogFragment() {
            delegate = new DialogShowDismissDelegate(this);
        }
    }

    public HostDialogFragment() {
        this.delegate = new DialogShowDismissDelegate(this);
    }

    public final DialogShowDismissDelegate delegate;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, when getActivity already returns the host activity.
        new DialogHostDelegate(getChildFragmentManager(), this, this.getActivity());
    }
}
