package com.welvelix.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * ThDialog under its short name: c_2 is the dialog fragment, a_2 the builder.
 */
public class d_2 extends ThDialog {

    /**
     * This extends ThDialog's fragment directly, not the ThinkDialogFragment of this package.
     */
    public static class c_2<HOST> extends ThDialog.ThinkDialogFragment<HOST> {
    }

    /**
     * The builder under its short names: g title, c message, d negative button, e positive
     * button, b list items, a() create; k message, z custom view, A title visibility,
     * o/p positive colour, s/t negative colour.
     */
    public static class a_2 extends ThDialog.ThinkDialogBuilder {
        public CharSequence k;
        public View z;
        public int A = View.VISIBLE;
        public boolean o;
        public int p;
        public boolean s;
        public int t;

        public a_2(Context context) {
            super(context);
        }

        public a_2 g(int titleResId) {
            setTitle(titleResId);
            return this;
        }

        public a_2 c(int messageResId) {
            setMessage(messageResId);
            return this;
        }

        public a_2 d(int resId, DialogInterface.OnClickListener listener) {
            setNegativeButton(resId, listener);
            return this;
        }

        public a_2 e(int resId, DialogInterface.OnClickListener listener) {
            setPositiveButton(resId, listener);
            return this;
        }

        public a_2 e(int resId, DialogInterface.OnClickListener listener, boolean dismiss) {
            setPositiveButton(resId, listener, dismiss);
            return this;
        }

        public a_2 b(CharSequence[] titles, DialogInterface.OnClickListener listener) {
            setItems(titles, listener);
            return this;
        }

        @Override
        protected void normalize() {
            if (k != null && message == null) {
                message = k;
            }
            // z is used only when neither customView nor contentView has been set.
            if (z != null && customView == null && contentView == null) {
                contentView = z;
            }
            // A left at VISIBLE keeps titleVisibility as set. Any other value overrides it, even
            // one set through the builder.
            if (A != View.VISIBLE) {
                titleVisibility = A;
            }
            // p and t count only when their flags o and s are true. A colour set through the
            // builder wins over them.
            if (o && !hasPositiveButtonColor) {
                hasPositiveButtonColor = true;
                positiveButtonColor = p;
            }
            if (s && !hasNegativeButtonColor) {
                hasNegativeButtonColor = true;
                negativeButtonColor = t;
            }
            // This runs last so the base normalize sees the values copied above.
            super.normalize();
        }

        public AlertDialog a() {
            return create();
        }
    }
}
