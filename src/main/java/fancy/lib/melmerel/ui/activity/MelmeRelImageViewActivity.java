/*
 * A full-screen viewer that pages through one FileGroup handed over through ObjectStore, showing
 * each file in a zoomable PhotoView loaded by Glide. Tapping a photo slides the title bar and the
 * selection bar out of view or back in. isAnimating blocks overlapping runs and barsVisible picks
 * the direction. The selection icon and count reflect whether currentFile is in the group's seen
 * set. An info panel, when present, fades out on back before the screen itself can close. Several
 * listener classes receive this activity and work on its public fields.
 */
package fancy.lib.melmerel.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.ViewPagerFixed;

import app.servicestarter.ObjectStore;
import app.melmerel.recycle.FileGroup;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.melmerel.model.FileInfo;

import fancybattery.clean.security.phonemaster.R;


import java.util.ArrayList;
import java.util.List;

import cylevan.ActivityAnimatorListener;
import cylevan.ImageViewAnimatorListener;
import cylevan.ImageViewFinishClickListener;
import cylevan.PhotoDetailClickListener;
import cylevan.PhotoPageChangeListener;
import cylevan.PhotoSelectClickListener;

public class MelmeRelImageViewActivity extends AppBaseActivity {
    /**
     * Touched by the listeners of this screen before they act; holds no state of its own.
     */
    public static final int defaultValue = 0;
    /**
     * This is filled in onCreate. Its files drive the pager and the title count, and its seen set
     * is the selection shown by selectIcon.
     */
    public FileGroup photoGroup;
    /**
     * This is an index into photoGroup.files, taken from the launching intent.
     */
    public int currentPosition;
    public FileInfo currentFile;

    public TitleBar titleBar;
    public TextView descView;
    public ImageView selectIcon;
    public ViewGroup selectContainer;
    public ViewGroup infoView;

    /**
     * This is set when a bar animation starts, and while it is true, photo taps start no new
     * animation.
     */
    public boolean isAnimating = false;
    /**
     * This decides the next tap's direction: true slides the bars out, and false brings them back.
     */
    public boolean barsVisible = true;
    /**
     * This stops a second fade-out from starting while one is already running on infoView.
     */
    public boolean isRemovingInfo = false;

    /**
     * Creates one PhotoView per page on demand and loads its file path through Glide. destroyItem
     * clears the Glide request before removing the view, so that a late load does not land in a
     * discarded page.
     */
    public static final class PhotoPagerAdapter extends PagerAdapter {
        /**
         * This may be null, in which case photo taps do nothing.
         */
        public MelmeRelImageViewActivityHolder listener;

        public final List<FileInfo> files;

        public final View.OnClickListener photoClickListener = new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                MelmeRelImageViewActivityHolder listener = PhotoPagerAdapter.this.listener;

                if (listener != null) {
                    PhotoView photoView = (PhotoView) view;
                    MelmeRelImageViewActivity activity = listener.activity;
                    if (!activity.isAnimating) {
                        activity.isAnimating = true;
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(300L);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        if (activity.barsVisible) {
                            ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, new float[]{0.0f, -(float) activity.titleBar.getHeight()});
                            ObjectAnimator selectAnimator = ObjectAnimator.ofFloat(activity.selectContainer, View.TRANSLATION_Y, new float[]{0.0f, activity.selectContainer.getHeight()});
                            animatorSet.playTogether(titleAnimator, selectAnimator);
                            animatorSet.addListener(new ActivityAnimatorListener(activity, 0));
                        } else {
                            // With a single value, ObjectAnimator starts from the current
                            // translation, so both bars return from wherever they are to 0.
                            ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, new float[]{0.0f});
                            ObjectAnimator selectAnimator = ObjectAnimator.ofFloat(activity.selectContainer, View.TRANSLATION_Y, new float[]{0.0f});
                            animatorSet.playTogether(titleAnimator, selectAnimator);
                            animatorSet.addListener(new ImageViewAnimatorListener(activity));
                        }
                        animatorSet.start();
                    }
                }
            }
        };

        public PhotoPagerAdapter(List<FileInfo> files) {
            this.files = files;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView view = (PhotoView) object;
            RequestManager requestManager = Glide.with(container.getContext());
            requestManager.clear(view);

            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return files.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext(), null);
            photoView.setOnClickListener(this.photoClickListener);
            // The two -1 values are MATCH_PARENT for width and height, so each photo fills its
            // page.
            container.addView(photoView, -1, -1);
            (Glide.with(container.getContext())).load(this.files.get(position).filePath).into(photoView);
            return photoView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    /**
     * Shows key/value rows. Every element of items must be a Pair whose two parts are
     * CharSequences, or the casts in getView fail. A null list counts as empty.
     */
    public static final class InfoAdapter extends BaseAdapter {
        public ArrayList items;
        public int layoutRes;
        public LayoutInflater inflater;

        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        public final Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        public final long getItemId(int position) {
            // Every row reports id 0.
            return 0L;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            InfoAdapter.ViewHolder holder;

            // A recycled row already carries its holder as a tag, which avoids inflating and
            // looking up views again.
            if (convertView != null) {
                view = convertView;
                holder = (InfoAdapter.ViewHolder) convertView.getTag();
            } else {
                view = this.inflater.inflate(layoutRes, null);
                holder = new InfoAdapter.ViewHolder();
                holder.keyView = (TextView) view.findViewById(R.id.tv_key);
                holder.valueView = (TextView) view.findViewById(R.id.tv_value);
                view.setTag(holder);
            }

            Pair<Object, Object> item = (Pair) this.items.get(position);
            holder.keyView.setText((CharSequence) item.first);
            holder.valueView.setText((CharSequence) item.second);
            return view;
        }

        public static final class ViewHolder {
            public TextView keyView;
            public TextView valueView;
        }
    }

    /**
     * The icon shows checked only when currentFile is in the group's seen set. The description is
     * formatted with that set's size, so 3 chosen files gives the string filled with 3.
     */
    public final void updateSelectionState() {
        if (this.photoGroup.seen.contains(this.currentFile)) {
            this.selectIcon.setImageResource(R.drawable.ic_menu_checked);
        } else {
            this.selectIcon.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }

        this.descView.setText(this.getString(R.string.desc_selected_similar_photos_in_group, new Object[]{this.photoGroup.seen.size()}));
    }

    public final void hideInfoView() {
        // Nothing happens when there is no panel or a fade-out is already running.
        if (this.infoView != null && !this.isRemovingInfo) {
            this.isRemovingInfo = true;
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationStart(Animation animation) {
                }

                public final void onAnimationEnd(Animation animation) {
                    ViewGroup parentView = (ViewGroup) MelmeRelImageViewActivity.this.infoView.getParent();
                    parentView.removeView(MelmeRelImageViewActivity.this.infoView);
                    // Clearing the field makes the next back press fall through to the normal
                    // close in onBackPressed.
                    MelmeRelImageViewActivity.this.infoView = null;
                    MelmeRelImageViewActivity.this.isRemovingInfo = false;
                }

                public final void onAnimationRepeat(Animation animation) {
                }
            });
            this.infoView.startAnimation(fadeOutAnimation);
        }
    }

    public final void onBackPressed() {
        // The first back press only removes the info panel, and a later one leaves the screen.
        if (this.infoView != null) {
            this.hideInfoView();
        } else {
            super.onBackPressed();
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.activity_similar_photo_image_view);
        ObjectStore objectStore = ObjectStore.getInstance();


        // take removes the group from the store, so a recreated activity will not find it there
        // again; without it the screen closes.
        this.photoGroup = (FileGroup) objectStore.take("whatsapp_image_view://photo_group");
        if (this.photoGroup == null) {
            finish();
            return;
        }
        Intent intent = this.getIntent();

        // This must lie within photoGroup.files, or the get below throws. It defaults to 0 when
        // the extra is missing.
        this.currentPosition = intent.getIntExtra("init_position", 0);
        FileInfo file = this.photoGroup.files.get(this.currentPosition);


        this.currentFile = file;
        ArrayList<TitleBar.ButtonItem> titleBarItems = new ArrayList<>(2);
        titleBarItems.add(new TitleBar.ButtonItem(new TitleBar.IconResource(R.drawable.ic_vector_info), new TitleBar.TextResource(R.string.detail_info), new PhotoDetailClickListener(this)));

        this.titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        // The arithmetic happens before the concatenation, so position 0 in a group of 5 reads "1
        // / 5".
        String progressText = currentPosition + 1 + " / " + photoGroup.files.size();
        configure.setTitleText(progressText);
        configure.outer.buttonItems = titleBarItems;
        configure.setOnBackClickListener(new ImageViewFinishClickListener(this));
        configure.outer.titleBarColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        configure.apply();

        this.selectContainer = this.findViewById(R.id.rl_select_container);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this.photoGroup.files);
        // The holder carries this activity to the adapter's tap handler.
        pagerAdapter.listener = new MelmeRelImageViewActivityHolder(this);
        ViewPagerFixed photoPager = this.findViewById(R.id.vp_image);
        photoPager.setAdapter(pagerAdapter);
        // This runs after setAdapter so that the requested page exists to jump to.
        photoPager.setCurrentItem(this.currentPosition);
        photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));

        this.selectIcon = this.findViewById(R.id.iv_select);
        this.descView = this.findViewById(R.id.tv_desc);
        this.selectIcon.setOnClickListener(new PhotoSelectClickListener(this));
        // Sets the icon and count for the photo the screen opens on.
        this.updateSelectionState();
    }
}
