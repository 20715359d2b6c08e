/*
 * Suggests locking one app through a dialog that cannot be cancelled. setupContent copies the
 * "app_name" and "package_name" intent extras into the fragment's arguments. The fragment inflates
 * a tip layout with the app name in HTML-formatted text, the app's icon loaded by Glide from an
 * AppInfo for the package, and cancel and lock buttons handled by separate listeners. Dismissing
 * the dialog finishes the host activity.
 */
package fancy.lib.applock.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.d_2;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.RecommendToLockClickListener;
import lockui.RecommendToLockCancelListener;

import com.bumptech.glide.Glide;

import lockmodel.AppInfo;

public class RecommendToLockDialogActivity extends DialogFragmentActivity {
    @Override
    public final void setupContent() {
        Intent intent = getIntent();
        String appName = intent.getStringExtra("app_name");
        String packageName = intent.getStringExtra("package_name");
        RecommendToLockDialogFragment recommendToLockDialogFragment = new RecommendToLockDialogFragment();
        // Back presses and touches outside do not dismiss this dialog.
        recommendToLockDialogFragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("app_name", appName);
        bundle.putString("package_name", packageName);
        recommendToLockDialogFragment.setArguments(bundle);
        recommendToLockDialogFragment.showSafely(this, "RecommendToLockDialogFragment");
    }

    public static class RecommendToLockDialogFragment extends d_2 {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            String appName = arguments.getString("app_name");
            String packageName = arguments.getString("package_name");
            // The lock listener gets the application context, not the fragment's context.
            Context applicationContext = getContext().getApplicationContext();
            View inflate = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) inflate.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_recommend_to_lock);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_desc);
            ImageView imageView = (ImageView) inflate.findViewById(io.bidmachine.R.id.iv_app_icon);
            // The app name is placed into the string resource before Html.fromHtml parses it, so
            // markup in the resource is applied around the name.
            textView.setText(Html.fromHtml(getString(R.string.dialog_title_recommend_to_lock, new Object[]{appName})));
            Glide.with(inflate).load(new AppInfo(packageName)).into(imageView);
            Button button = (Button) inflate.findViewById(R.id.btn_negative);
            button.setText(io.bidmachine.R.string.cancel);
            button.setOnClickListener(new RecommendToLockCancelListener(this));
            button = (Button) inflate.findViewById(R.id.btn_positive);
            button.setText(R.string.lock);
            button.setOnClickListener(new RecommendToLockClickListener(this, packageName, applicationContext));
            d_2.a_2 builder = new d_2.a_2(getContext());
            builder.A = 8;
            builder.z = inflate;
            return builder.a();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
