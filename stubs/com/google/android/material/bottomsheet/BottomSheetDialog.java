// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (not served as a jar): a
// dialog whose content sits in a sheet (id design_bottom_sheet) at the bottom of a full-window
// CoordinatorLayout, driven by a BottomSheetBehavior; touching outside cancels, hiding dismisses.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDialog extends AppCompatDialog {
    private BottomSheetBehavior<FrameLayout> mBehavior;
    private FrameLayout mContainer;
    private FrameLayout mBottomSheet;
    boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    boolean mDismissWithAnimation;

    public BottomSheetDialog(Context context) {
        this(context, 0);
    }

    public BottomSheetDialog(Context context, int theme) {
        // Theme 0 goes to AppCompatDialog as it is, while Material's BottomSheetDialog would
        // resolve its bottom-sheet dialog theme instead.
        super(context, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private FrameLayout ensureContainerAndBehavior() {
        if (mContainer == null) {
            Context context = getContext();
            mContainer = new FrameLayout(context);
            View touchOutside = new View(context);
            touchOutside.setOnClickListener(v -> {
                if (mCancelable && isShowing() && mCanceledOnTouchOutside) {
                    cancel();
                }
            });
            mContainer.addView(touchOutside, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CoordinatorLayout coordinator = new CoordinatorLayout(context);
            mContainer.addView(coordinator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mBottomSheet = new FrameLayout(context);
            int id = context.getResources().getIdentifier("design_bottom_sheet", "id", context.getPackageName());
            mBottomSheet.setId(id != 0 ? id : View.generateViewId());
            // The sheet is always white here, while Material's dialog takes the sheet background
            // from its theme.
            mBottomSheet.setBackgroundColor(Color.WHITE);
            mBottomSheet.setClickable(true);
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            mBehavior = new BottomSheetBehavior<>();
            mBehavior.setHideable(mCancelable);
            mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        cancel();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
            lp.setBehavior(mBehavior);
            coordinator.addView(mBottomSheet, lp);
        }
        return mContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        ensureContainerAndBehavior();
        View view = getLayoutInflater().inflate(layoutResId, mBottomSheet, false);
        super.setContentView(wrapInBottomSheet(view, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(view, params));
    }

    private View wrapInBottomSheet(View view, ViewGroup.LayoutParams params) {
        ensureContainerAndBehavior();
        mBottomSheet.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (params == null) {
            mBottomSheet.addView(view);
        } else {
            mBottomSheet.addView(view, params);
        }
        return mContainer;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (mCancelable != cancelable) {
            mCancelable = cancelable;
            if (mBehavior != null) {
                mBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !mCancelable) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        ensureContainerAndBehavior();
        return mBehavior;
    }

    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        // The flag is only stored in this stub, so dismiss() closes at once; Material's dialog
        // slides the sheet away first.
        mDismissWithAnimation = dismissWithAnimation;
    }
}
