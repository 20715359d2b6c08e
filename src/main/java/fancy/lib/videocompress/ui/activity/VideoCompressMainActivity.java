/*
 * Shows the device's videos in a three-column grid for picking which ones to compress. The
 * presenter bound through the annotation loads the videos and calls onVideosLoaded, and
 * groupAndSortVideos turns them into a flat list of FileGroup headers and FileGroup.Item rows,
 * grouped either by size bucket or by month. Selection lives in the ordered selectedVideos list: a
 * video's position in it is the number drawn on its thumbnail, and updateNextButton follows its
 * size. On creation the screen forwards to VideoCompressingActivity when the manager already holds
 * queued videos; otherwise it checks storage access first. The reward dialog flow polls ad
 * readiness once a second for up to ten seconds, and finish may show an interstitial before
 * closing.
 */
package fancy.lib.videocompress.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import ads3.AdMediationManager;

import adtype.AdType;

import app.animation.FadeSlideAnimator;

import app.core2.AppContext;

import com.welvelix.common.ui.view.TitleBar;

import app.compress.VideoCompressManager;

import fz.VideoListContract;
import fz.VideoListView;

import app.servicestarter.ByteFormatter;
import app.servicestarter.DensityUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.videocompress.ui.presenter.VideoListPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.cache.eviction.Between100MbAnd500MbPredicate;
import app.cache.eviction.Between10MbAnd50MbPredicate;
import app.cache.eviction.Between500MbAnd1GbPredicate;
import app.cache.eviction.Between50MbAnd100MbPredicate;
import app.cache.eviction.FileGroupCollector;
import app.cache.eviction.Over1GbPredicate;
import app.cache.eviction.Under10MbPredicate;
import app.cache.eviction.VideoSizeUtils;

import app.common.CollectionUtils3;
import app.common.InterstitialUtil;

import imageeffect.ThumbnailTransition;
import imageload.ThumbnailOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import views.ViewInflater;

import app.core3.LicenseController;

import app.ui.listener.ActionClickListener;
import app.ui.listener.ActivityClickListener;
import app.ui.listener.AdapterItemUpdateConsumer;
import app.ui.listener.ClickHandler;
import app.ui.listener.DialogClickListener;
import app.ui.listener.ItemMatchPredicate;
import app.ui.listener.MainClickListener;
import app.ui.listener.MainRefreshRunnable;
import app.ui.listener.MultiActionClickListener;
import app.ui.listener.PermissionClickListener;
import app.ui.listener.RetryClickListener;
import app.ui.listener.SelectClickListener;
import app.ui.listener.SelectedItemPredicate;
import app.ui.listener.VideoSpanSizeLookup;
import app.ui.listener.VideoExistPredicate;

import videomodel.CacheFile2;
import videomodel.FileGroup;

import app.presenter.binding.PresenterBindingAnnotation;

import tasks.GroupsUpdateRunnable;

import app.ui3.DateFormatter;
import app.ui3.DebouncedClickListener;

@PresenterBindingAnnotation(VideoListPresenter.class)
public class VideoCompressMainActivity extends AppBaseActivity<VideoListContract> implements VideoListView {

    public static final int DEFAULT_CODE = 0;
    public ImageView videoIconView;
    public AlertDialog rewardDialog;
    public Button nextButton;

    public TextView sortOrderText;

    public RecyclerView videoList;
    public ProgressBar loadingBar;
    public View grantView;
    public ProgressBar rewardLoading;
    public View unlockView;
    /**
     * Bound to the main looper so the one-second reward polling in waitForReward runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Remembers which grouping is shown; any comparator other than VideoSizeUtils.bySizeDesc makes
     * groupAndSortVideos group by month.
     */
    public Comparator<CacheFile2> sortComparator;

    public boolean rewardPending = false;
    public View emptyView;

    public final FadeSlideAnimator pendingTasks = new FadeSlideAnimator();

    /**
     * Full list last passed to onVideosLoaded; onStart rechecks it for deleted files.
     */
    public final ArrayList allVideos = new ArrayList();
    /**
     * Order of insertion is the user's pick order, so indexOf plus one gives the badge number on
     * each thumbnail.
     */
    public final LinkedList selectedVideos = new LinkedList();

    /**
     * Rows are FileGroup headers or FileGroup.Item videos in one flat list, diffed through
     * FileGroup.Callback.
     */
    public final ListAdapter<Object, RecyclerView.ViewHolder> videoAdapter = new ListAdapter<Object, RecyclerView.ViewHolder>(new FileGroup.Callback()) {

        @Override
        public final int getItemViewType(int position) {
            // Type 0 is a group header and 1 a video; onCreateViewHolder maps 0 to GroupViewHolder
            // and every other type to VideoViewHolder, so the two must change together.
            return (getItem(position) instanceof FileGroup) ? 0 : 1;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupHolder = (GroupViewHolder) holder;
                FileGroup item = (FileGroup) getItem(position);
                groupHolder.titleView.setText(item.title);
                // The label shows deselect all when every entry passing the group's match
                // predicate also passes the selection predicate; allMatch on an empty stream is
                // true, so a group with no matching entries shows deselect all.
                boolean all = videoAdapter.getCurrentList().stream().filter(new ItemMatchPredicate(item)).allMatch(new SelectedItemPredicate(groupHolder));
                groupHolder.selectAllButton.setText(all ? R.string.deselect_all : R.string.select_all);
                groupHolder.selectAllButton.setOnClickListener(new SelectClickListener(groupHolder, item, all));
                return;
            }
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                FileGroup.Item videoItem = (FileGroup.Item) getItem(position);
                TextView selectedCountView = videoHolder.selectedCountView;
                CacheFile2 videoFile = videoItem.file;

                // Thin gaps between the three grid columns
                int dpToPx = DensityUtils.dpToPx(1.0f);
                // The column is taken from position modulo 3: column 0 gets 0 dp left and 2 dp
                // right, column 1 gets 1 dp on each side, column 2 gets 2 dp left and 0 dp right,
                // and every cell gets 3 dp below.
                videoHolder.itemView.setPadding(videoHolder.getBindingAdapterPosition() % 3 * dpToPx, 0, (2 - videoHolder.getBindingAdapterPosition() % 3) * dpToPx, dpToPx * 3);
                videoHolder.durationView.setText(ByteFormatter.formatDuration(videoFile.duration / 1000L));
                videoHolder.sizeView.setText(DateFormatter.formatFileSize(1, videoFile.size));
                RequestBuilder request = Glide.with(videoHolder.itemView.getContext()).load(videoFile.path).centerCrop();
                ThumbnailOptions transitionOptions = new ThumbnailOptions();
                transitionOptions.transition = new ThumbnailTransition();
                request.transition(transitionOptions).into(videoHolder.thumbView);
                // A video that already has a compressResult shows the compressed flag; 0 and 8 are
                // View.VISIBLE and View.GONE.
                boolean isCompressed = videoFile.compressResult != null;
                videoHolder.compressedFlag.setVisibility(isCompressed ? 0 : 8);
                // For example, the third video picked has index 2 and shows 3; an unpicked video
                // has index -1, an empty badge and no selected state.
                int selectionIndex = selectedVideos.indexOf(videoFile);
                boolean isSelected = selectionIndex >= 0;
                selectedCountView.setSelected(isSelected);
                selectedCountView.setText(isSelected ? String.valueOf(selectionIndex + 1) : "");
                // The select view and the whole cell get separate listeners; the select listener
                // receives the current selected and compressed state and selection index captured
                // at bind time.
                videoHolder.selectView.setOnClickListener(new RetryClickListener(videoHolder, isCompressed, isSelected, videoItem, selectionIndex));
                videoHolder.itemView.setOnClickListener(new MultiActionClickListener(videoFile, 0));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            if (viewType == 0) {
                return new GroupViewHolder(group);
            }
            return new VideoViewHolder(group);
        }
    };

    /**
     * Set in onVideosLoaded; finish uses it to decide whether an interstitial is requested before
     * closing.
     */
    public boolean hasVideos = false;

    @Override
    public final void onVideosLoaded(List<CacheFile2> videos) {
        allVideos.clear();
        allVideos.addAll(videos);
        updateNextButton();

        View sortOrder = findViewById(R.id.v_sort_order);
        sortOrder.setVisibility(View.VISIBLE);
        ClickHandler clickHandler = new ClickHandler(this, 0);
        sortOrder.setOnClickListener(new DebouncedClickListener(clickHandler));

        loadingBar.setVisibility(View.GONE);
        // Every load regroups by size, so a month grouping chosen earlier is dropped, including
        // when onStart reloads after files vanish.
        groupAndSortVideos(allVideos, VideoSizeUtils.bySizeDesc);

        boolean isEmpty = videos.isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        sortOrder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        hasVideos = !isEmpty;

        // Records the time this screen last received a video list in the video_compress
        // preferences.
        SharedPreferences preferences = getSharedPreferences("video_compress", 0);
        SharedPreferences.Editor edit = preferences == null ? null : preferences.edit();
        if (edit == null) {
            return;
        }
        edit.putLong("last_enter_video_compress_time", System.currentTimeMillis());
        edit.apply();
    }

    @Override
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * On API 30 and above only all-files access counts; below that both external storage read and
     * write permissions must be granted, 0 being PERMISSION_GRANTED.
     */
    public final void refreshPermissionState() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= 30) {
            granted = Environment.isExternalStorageManager();
        } else {
            granted = (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)
                    && (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0);
        }
        grantView.setVisibility(granted ? View.GONE : View.VISIBLE);
        // Only a granted state starts loading; otherwise the grant view stays up and the list is
        // left as it was.
        if (granted) {
            m.getPresenter().reloadVideos();
        }
    }

    /**
     * Expects rewardLoading to be set already, which happens only when the reward dialog is built
     * in onActivityResult. It is first called with 0; any value below 10000 ms posts
     * MainRefreshRunnable on the main handler one second later with that value, and 10000 or more
     * shows a long toast and hides the spinner.
     */
    public final void waitForReward(long waitTime) {
        // Gives up once ten seconds have passed without the ad becoming ready
        if (waitTime >= 10000) {
            Toast.makeText(this, getString(R.string.sorry_try_again), 1).show();
            rewardLoading.setVisibility(View.GONE);
        } else {
            MainRefreshRunnable refreshRunnable = new MainRefreshRunnable(this, waitTime);
            mainHandler.postDelayed(refreshRunnable, 1000L);
        }
    }

    /**
     * Clears the grid by submitting an empty list, builds the new header and item list, then hands
     * it to GroupsUpdateRunnable 200 ms later on the RecyclerView, so for that moment the grid is
     * empty.
     */
    public final void groupAndSortVideos(ArrayList videos, Comparator sortComparator) {
        this.sortComparator = sortComparator;
        sortOrderText.setText(sortComparator == VideoSizeUtils.bySizeDesc ? R.string.size : R.string.date);
        ArrayList items = new ArrayList();
        videoAdapter.submitList(items);
        ArrayList collectedItems = new ArrayList();
        // Size mode sorts a copy with the given comparator and pairs each bucket label with its
        // size predicate from over 1 GB down to under 10 MB, matching the descending sort.
        if (this.sortComparator == VideoSizeUtils.bySizeDesc) {
            ArrayList sortedFiles = new ArrayList(videos);
            sortedFiles.sort(sortComparator);
            FileGroupCollector collector = new FileGroupCollector(sortedFiles, collectedItems);
            collector.accept(AppContext.context.getString(R.string.text_larger_1GB), new Over1GbPredicate());
            collector.accept(AppContext.context.getString(R.string.text_between_500MB_1GB), new Between500MbAnd1GbPredicate());
            collector.accept(AppContext.context.getString(R.string.text_between_100MB_500MB), new Between100MbAnd500MbPredicate());
            collector.accept(AppContext.context.getString(R.string.text_between_50MB_100MB), new Between50MbAnd100MbPredicate());
            collector.accept(AppContext.context.getString(R.string.text_between_10MB_50MB), new Between10MbAnd50MbPredicate());
            collector.accept(AppContext.context.getString(R.string.text_less_10MB), new Under10MbPredicate());
        } else {
            // Date mode always sorts by VideoSizeUtils.byDateDesc, whatever comparator was passed.
            ArrayList sortedVideos;
            sortedVideos = new ArrayList(videos);
            sortedVideos.sort(VideoSizeUtils.byDateDesc);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
            FileGroup currentGroup = null;
            // Videos are sorted by date, so a new header starts whenever the month changes
            for (Iterator<CacheFile2> it = sortedVideos.iterator(); it.hasNext(); ) {
                CacheFile2 file = it.next();

                String label = dateFormat.format(new Date(file.lastModified));
                // Because the list is sorted by date, equal month labels are adjacent: three
                // videos from one month followed by one from the month before give header, three
                // items, header, one item.
                if ((currentGroup == null || !Objects.equals(currentGroup.title, label))) {
                    // Each header gets a random UUID id that its items carry as groupId;
                    // toggleSelection uses that link to find the header to refresh.
                    currentGroup = new FileGroup(UUID.randomUUID().toString(), label);
                    collectedItems.add(currentGroup);
                }
                collectedItems.add(new FileGroup.Item(currentGroup.id, file));
            }
        }

        videoList.postDelayed(new GroupsUpdateRunnable(2, this, collectedItems), 200L);
    }

    /**
     * The button shows the number of picked videos and is disabled while none are picked.
     */
    public final void updateNextButton() {
        nextButton.setText(getResources().getString(R.string.next_step_with_count, selectedVideos.size()));
        nextButton.setEnabled(!selectedVideos.isEmpty());
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final VideoCompressMainActivity activity = VideoCompressMainActivity.this;
        public final TextView selectAllButton;
        public final TextView titleView;

        public GroupViewHolder(ViewGroup group) {
            super(ViewInflater.inflate(group, R.layout.grid_item_video_group, group, false));
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.selectAllButton = (TextView) itemView.findViewById(R.id.tv_btn_select);
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final VideoCompressMainActivity activity = VideoCompressMainActivity.this;
        public static final int TYPE_VIDEO = 0;
        public final ImageView compressedFlag;
        public final TextView durationView;
        public final View selectView;
        public final TextView selectedCountView;
        public final ImageView thumbView;
        public final TextView sizeView;

        public VideoViewHolder(ViewGroup group) {
            super(ViewInflater.inflate(group, R.layout.grid_item_video_view, group, false));
            this.thumbView = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
            this.durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            this.sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            this.selectedCountView = (TextView) itemView.findViewById(R.id.tv_selected_count);
            this.selectView = itemView.findViewById(R.id.v_select);
            this.compressedFlag = (ImageView) itemView.findViewById(R.id.iv_video_compressed_flag);
        }

        /**
         * Adds or removes the video from selectedVideos depending on whether it was picked at bind
         * time, then redraws this row, the other selected rows and the group header. A removed
         * video goes away from the middle of the order and an added one goes to the end.
         */
        public final void toggleSelection(FileGroup.Item item, int selectionIndex) {
            CacheFile2 file = item.file;
            ListAdapter adapter = videoAdapter;
            LinkedList selectedVideos = VideoCompressMainActivity.this.selectedVideos;
            int pos = getBindingAdapterPosition();
            // A negative position means the holder is not bound to a row any more, so the
            // selection is left unchanged, though the next button is still refreshed.
            if (pos >= 0) {
                if (selectionIndex >= 0) {
                    selectedVideos.remove(file);
                } else {
                    selectedVideos.add(file);
                }
                adapter.notifyItemChanged(pos);

                List<Object> items = adapter.getCurrentList();
                // Removing a video shifts the numbers of those picked after it; each selected file
                // is passed to AdapterItemUpdateConsumer.
                selectedVideos.forEach(new AdapterItemUpdateConsumer(this));
                // Refresh the header of the group this video belongs to
                int groupPosition = -1;
                // The header is found by a linear scan for the FileGroup whose id equals the
                // item's groupId, so its select all label reflects the new selection; if none
                // matches, no header is redrawn.
                if (CollectionUtils3.isNotEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        Object o = items.get(i);
                        if (o instanceof FileGroup && Objects.equals(((FileGroup) o).id, item.groupId)) {
                            groupPosition = i;
                            break;
                        }
                    }
                }

                if (groupPosition >= 0) {
                    adapter.notifyItemChanged(groupPosition);
                }
            }
            updateNextButton();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_compress_main);
        // Reports the I_VideoCompress interstitial placement to the ad mediation manager on each
        // creation of this screen.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_VideoCompress");

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.d(R.string.video);
        configure.f(new ActivityClickListener(this, 0));
        configure.a();

        Button button = (Button) findViewById(R.id.btn_next);
        this.nextButton = button;
        button.setOnClickListener(new MainClickListener(this, 0));

        this.sortOrderText = (TextView) findViewById(R.id.tv_sort_order);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.grantView = findViewById(R.id.v_grant_usage);
        this.videoList = (RecyclerView) findViewById(R.id.rv_video_list);
        // Three spans per row; VideoSpanSizeLookup decides how many spans each row takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
        this.videoList.setLayoutManager(gridLayoutManager);
        this.videoList.setAdapter(this.videoAdapter);
        // With no item animator, the notifyItemChanged calls made on each selection redraw rows
        // without change animations.
        this.videoList.setItemAnimator(null);
        findViewById(R.id.btn_grant).setOnClickListener(new PermissionClickListener(this, 0));
        this.emptyView = findViewById(R.id.v_empty_view);

        SharedPreferences preferences = getSharedPreferences("video_compress", 0);
        SharedPreferences.Editor edit = preferences == null ? null : preferences.edit();
        if (edit != null) {
            // Each time the screen is created, the stored last reward multi select time goes back
            // to 0.
            edit.putLong("last_reward_multi_select_time", 0L);
            edit.apply();
        }

        // When the manager already has videos queued, the user is sent to the compressing screen
        // and this one closes without checking permissions or loading.
        if (VideoCompressManager.getInstance(this).videoList.isEmpty()) {
            refreshPermissionState();
        } else {
            startActivity(new Intent(this, VideoCompressingActivity.class));
            finishActivity();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 257 rechecks storage access, 258 opens the reward dialog, and 273 closes this screen
        // only when the result is RESULT_OK, which is -1.
        if (requestCode == 257) {
            refreshPermissionState();
        } else if (requestCode == 258) {
            // The dialog and its views are kept in fields so waitForReward and the click listeners
            // can update them after this method returns.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_get_reward_for_video_multi_select, (ViewGroup) null, false);
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.NoBackgroundDialog).setView(dialogView).create();
            this.rewardDialog = dialog;

            this.unlockView = dialogView.findViewById(R.id.v_unlock);
            this.videoIconView = (ImageView) dialogView.findViewById(R.id.iv_video_icon);
            this.rewardLoading = (ProgressBar) dialogView.findViewById(R.id.cpb_loading);
            boolean isInTrialPeriod = LicenseController.isInTrialPeriod(this);
            AdMediationManager.AdLoader2 adLoader = isInTrialPeriod ? null : AdMediationManager.getInstance().rewardedLoader;
            // In the trial period, or when no rewarded ad is ready, the unlock button is disabled
            // and a spinner shown while readiness is polled; otherwise the unlock button is active
            // straight away.
            if (isInTrialPeriod || adLoader == null || !adLoader.isReady()) {
                this.unlockView.setEnabled(false);
                this.videoIconView.setVisibility(View.GONE);
                this.rewardLoading.setVisibility(View.VISIBLE);
                waitForReward(0L);
            } else {
                this.unlockView.setEnabled(true);
                this.videoIconView.setVisibility(View.VISIBLE);
                this.rewardLoading.setVisibility(View.GONE);
            }
            dialogView.findViewById(io.bidmachine.R.id.iv_close).setOnClickListener(new DialogClickListener(this, 0));
            this.unlockView.setOnClickListener(new ActionClickListener(this, 0));
            this.rewardDialog.show();
        } else if (requestCode == 273 && resultCode == -1) {
            finishActivity();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 257) {
            refreshPermissionState();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Reload only when some of the listed videos no longer exist
        List videos = (List) allVideos.stream().filter(new VideoExistPredicate(this)).collect(Collectors.toList());
        // Equal sizes mean every listed file still exists, so the list, grouping and selection
        // stay as they are.
        if (videos.size() == allVideos.size()) {
            return;
        }
        // Missing files cause a full reload from the surviving entries, which also resets grouping
        // to size order.
        onVideosLoaded(videos);
    }

    @Override
    public final void finish() {
        if (!this.hasVideos) {
            finishActivity();
            return;
        }
        InterstitialUtil.requestInterstitial(this, "I_VideoCompress", new InterstitialUtil.InterstitialCallback() {

            @Override
            public final void onShown(Activity activity, String placement) {
                VideoCompressMainActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                VideoCompressMainActivity.this.finishActivity();
            }
        });
    }

}
