/*
 * Creates a dialog host delegate when the fragment attaches, built from its child fragment
 * manager, itself and the host activity.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ui2.DialogHostDelegate;

public class BaseActivity extends Fragment {

    public DialogHostDelegate dialogHostDelegate;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogHostDelegate = new DialogHostDelegate(getChildFragmentManager(),this, getActivity());
    }
}
