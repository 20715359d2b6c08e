/*
 * Hosts a one-off tip dialog about multiple selection in the document selector. The activity opens
 * the dialog fragment on creation, and the fragment finishes the activity when it is dismissed, so
 * the activity lasts only as long as the dialog.
 */
package fancy.lib.oblebex.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.dialog.d_2;

import fancybattery.clean.security.phonemaster.R;

public class MultiSelectTip4DocumentSelectorActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show throws IllegalStateException when the fragment manager cannot commit, for example
        // after state has been saved; the exception is swallowed and no tip appears.
        try {
            new MultiSelectTipDialogFragment().show(getSupportFragmentManager(), "multi_select_tip_4_document_selector");
        } catch (IllegalStateException ignored) {
        }
    }

    public static class MultiSelectTipDialogFragment extends d_2 {
        public static final int requestCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            d_2.a_2 builder = new d_2.a_2(getActivity());
            builder.g(R.string.dialog_title_multiple_select_tip);
            builder.c(R.string.multiple_select_tip_for_document);
            builder.e(R.string.ok, null);
            builder.d(R.string.never_show, new com.applovin.impl.mediation.debugger.c_2(this, 5));
            return builder.a();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity is null once the fragment is detached, and then there is nothing to
            // finish.
            Activity ownerActivity = this.getActivity();
            if (ownerActivity != null) {
                ownerActivity.finish();
            }
        }
    }
}
