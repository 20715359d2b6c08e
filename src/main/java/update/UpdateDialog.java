/*
 * Builds the update prompt from a LatestVersionInfo stored under versionInfo in the fragment
 * arguments. The prompt has a title, positive, not-now and skip buttons, an optional header image
 * and a list of release notes. onCreateDialog inflates and wires the views, keeping the button
 * row, list, title, image and positive button in fields. updateLayoutRules, onConfigurationChanged
 * and DialogShowListener use those fields later. A screen counts as large when
 * AppUtils.getScreenMinDp is at least 500. On a large screen the buttons sit below the notes and
 * an image may load on a worker thread; on a smaller one the buttons are pinned to the bottom and
 * no image loads. A PendingAction runs once the image step is settled.
 */
package update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.briribex.AntivirusAppsClickListener;
import app.briribex.AppsOrShareClickListener;
import app.main.listener.ShareOrUpdateClickListener;
import app.remoteconfig.PendingAction;
import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.AspectRatioImageView;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;

public class UpdateDialog extends BaseDialogFragment {
    public AspectRatioImageView indicatorImage;
    public View buttonsLayout;
    public TextView titleView;
    public Button positiveButton;
    public RecyclerView contentList;

    /**
     * Needs an attached activity and returns false without one; for example, a minimum of 411dp
     * gives false and 600dp gives true.
     */
    public final boolean isLargeScreen() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return AppUtils.getScreenMinDp(activity) >= 500.0f;
    }

    /**
     * Each branch removes the rule the other branch adds, so repeated calls across configuration
     * changes never leave the buttons both below the list and pinned to the bottom. Small screens
     * anchor the buttons to the parent bottom and end the list above them, while large screens put
     * the buttons right under the list. buttonsLayout and contentList must already be assigned by
     * onCreateDialog.
     */
    public final void updateLayoutRules() {
        if (!isLargeScreen()) {
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) contentList.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_buttons);
        } else {
            ((RelativeLayout.LayoutParams) contentList.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rv_update);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutRules();
        // The image view is looked up only when version info was present, hence the null check;
        // small screens hide it and large ones show it.
        if (this.indicatorImage != null) {
            if (!isLargeScreen()) {
                this.indicatorImage.setVisibility(View.GONE);
            } else {
                this.indicatorImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Stays null unless the arguments, an attached activity and a versionInfo parcelable are
        // all present; a null value selects the empty dialog below.
        View inflate = null;
        if (bundle != null) {
            LatestVersionInfo versionInfo = null;
            if (getActivity() != null && (versionInfo = (LatestVersionInfo) bundle.getParcelable("versionInfo")) != null) {
                inflate = View.inflate(getActivity(), R.layout.dialog_update, null);
                Button positiveButton = (Button) inflate.findViewById(R.id.btn_positive);
                // Kept in a field so DialogShowListener can click it when autoInstall is set.
                this.positiveButton = positiveButton;
                positiveButton.setText(R.string.update);

                this.positiveButton.setTextColor(UpdateConfig.getInstance().uiConfig.buttonTextColor);
                this.positiveButton.setOnClickListener(new ShareOrUpdateClickListener(this, versionInfo, 1));
                ((TextView) inflate.findViewById(R.id.btn_not_now)).setOnClickListener(new AppsOrShareClickListener(this, 2));
                TextView skipButton = (TextView) inflate.findViewById(R.id.btn_skip);
                skipButton.setOnClickListener(new AntivirusAppsClickListener(this, 1));
                // A forced update hides the whole negative row, both not-now and skip; otherwise
                // only skip is hidden, and only when UpdateConfig disallows skipping.
                if (versionInfo.forceUpdate) {
                    ((LinearLayout) inflate.findViewById(R.id.ll_negative_buttons)).setVisibility(View.GONE);
                } else if (!UpdateConfig.getInstance().isSkipAllowed()) {
                    skipButton.setVisibility(View.GONE);
                }
                TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
                this.titleView = titleView;
                FragmentActivity activity = getActivity();
                // versionInfo.apkUrl becomes the title when it is non-empty. Otherwise the title
                // is update_title_with_version formatted with versionName, e.g. with "2.3".
                String title = versionInfo.apkUrl;
                if (TextUtils.isEmpty(title)) {
                    title = activity.getString(R.string.update_title_with_version, versionInfo.versionName);
                }
                titleView.setText(title);
                this.buttonsLayout = inflate.findViewById(R.id.ll_buttons);
                this.indicatorImage = (AspectRatioImageView) inflate.findViewById(R.id.iv_indicate_image);
                // Runs directly on small screens or when there is no image URL; on large screens
                // with an image URL it runs after the image attempt.
                PendingAction pendingAction = new PendingAction(this, 2);
                if (!isLargeScreen()) {
                    pendingAction.run();
                } else if (!TextUtils.isEmpty(versionInfo.packageName)) {
                    this.indicatorImage.setVisibility(View.VISIBLE);
                    this.indicatorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ViewGroup.MarginLayoutParams) this.indicatorImage.getLayoutParams()).setMargins(0, 0, 0, DensityUtils.dpToPx(5.0f));
                    this.indicatorImage.requestLayout();
                    UpdateConfig.ImageCache imageCache = UpdateConfig.getInstance().imageCache;
                    String imageUrl = versionInfo.packageName;
                    DetachSafeRunner task = new DetachSafeRunner(this, pendingAction);
                    if (imageUrl == null) {
                        imageCache.getClass();
                        task.runIfAttached();
                    }
                    // The URL maps to a file in the image cache, so an existing file is reused and
                    // only a missing one is downloaded.
                    String filepath = imageCache.getCachePath(imageUrl);
                    File file = new File(filepath);
                    ImageView imageView = this.indicatorImage;
                    // Downloading and decoding run off the main thread. The bitmap stays null when
                    // the file is still missing or can't be decoded.
                    new Thread(() -> {
                        if (!file.exists()) {
                            imageCache.download(imageUrl, file);
                        }
                        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(filepath) : null;
                        // Views may only be changed on the main thread, so the result is posted
                        // back. The action runs even without a bitmap, and runIfAttached skips it
                        // if the dialog was removed while the thread ran.
                        imageView.post(() -> {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                            task.runIfAttached();
                        });
                    }).start();
                } else {
                    // On a large screen without an image URL, no image is loaded and the action
                    // runs at once.
                    UpdateConfig.getInstance().uiConfig.getClass();
                    pendingAction.run();
                }
                this.contentList = (RecyclerView) inflate.findViewById(R.id.rv_update);
                String[] releaseNotes = versionInfo.releaseNotes;
                // The notes list is shown only when it has at least one entry; null or empty notes
                // hide it.
                if (releaseNotes != null && releaseNotes.length > 0) {
                    UpdateContentAdapter updateContentAdapter = new UpdateContentAdapter(releaseNotes);
                    this.contentList.setAdapter(updateContentAdapter);
                    this.contentList.setVisibility(View.VISIBLE);
                } else {
                    this.contentList.setVisibility(View.GONE);
                }
            }
        }
        // Missing arguments, a missing activity or missing version info give the base class's
        // empty dialog, with none of the view fields assigned.
        if (inflate == null) {
            return createEmptyDialog();
        }
        // Applied only after buttonsLayout and contentList have been assigned above.
        updateLayoutRules();
        Dialog v = new AlertDialog.Builder(requireContext()).setView(inflate).create();
        // Lets DialogShowListener press the positive button automatically once the dialog is
        // visible.
        v.setOnShowListener(new DialogShowListener(this));
        return v;
    }

    /**
     * Binds each release-note string to one row inflated from dialog_update_item.
     */
    public final class UpdateContentAdapter extends RecyclerView.Adapter {
        public final String[] contents;

        public UpdateContentAdapter(String[] contents) {
            this.contents = contents;
        }

        @Override
        public final int getItemCount() {
            return this.contents.length;
        }

        @Override
        public final long getItemId(int position) {
            // The id is the note's string hash, so identical notes share an id.
            return (long) this.contents[position].hashCode();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UpdateContentViewHolder viewHolder = (UpdateContentViewHolder) holder;
            viewHolder.contentText.setText(this.contents[position]);
            UpdateConfig.getInstance().uiConfig.getClass();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through the fragment's context, which requireContext requires to be
            // attached.
            View view = ((LayoutInflater) UpdateDialog.this.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_update_item, parent, false);
            return new UpdateContentViewHolder(view);
        }
    }

    public static final class UpdateContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's text view so that binding doesn't repeat findViewById.
         */
        public final TextView contentText;

        public UpdateContentViewHolder(View view) {
            super(view);
            this.contentText = (TextView) view.findViewById(R.id.tv_list_item_update_content);
            ImageView imageView = (ImageView) view.findViewById(R.id.dot_view);
        }
    }
}
