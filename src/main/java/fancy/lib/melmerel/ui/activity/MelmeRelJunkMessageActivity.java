/*
 * Shows the files of one RecycleBatch and lets the user choose some of them to clean. onCreate
 * takes the batch from ObjectStore and uses its count to pick the title, the empty-list message
 * and the layout. It then asks the presenter to scan the batch's files. The results come back
 * through showJunkList, which builds a three-column grid adapter or a linear list adapter. Each
 * adapter reports the selected size through its AdapterListener, and that listener enables the
 * clean button and sets its label. After cleaning, showCleanComplete replaces the adapter with the
 * remaining groups and recomputes the selection.
 */
package fancy.lib.melmerel.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads2.AdmobLogger;

import app.cleaner.ui.DialogClickListener;
import app.cleaner.ui.MenuClickListener;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.IJunkMessagePresenter;
import contract.IJunkMessageView;

import app.core2.Logger;

import cylevan.ConfirmCleanClickListener;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.melmerel.ui.presenter.MelmeRelJunkMessagePresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

import app.presenter.binding.PresenterBindingAnnotation;

import app.melmerel.recycle.FileGroup;
import app.melmerel.recycle.RecycleBatch;

import fancy.lib.melmerel.model.FileInfo;

import junkadapter.JunkFileAdapter;
import app.ui.recyclebin.JunkMediaAdapter;

import app.servicestarter.ByteFormatter;
import app.servicestarter.ObjectStore;

import app.ui.widget.ChangeItemAnimator;

@PresenterBindingAnnotation(MelmeRelJunkMessagePresenter.class)
public class MelmeRelJunkMessageActivity extends PerformCleanActivity<IJunkMessagePresenter> implements IJunkMessageView {
    public static final Logger LOG = new Logger("MelmeRelJunkMessageActivity");
    public JunkFileAdapter listAdapter;
    public JunkMediaAdapter gridAdapter;
    public View emptyView;

    public Button cleanButton;
    public ProgressBar progressBar;
    public ThinkRecyclerView recyclerView;
    /**
     * Last selected size reported by an adapter listener. onCreate resets it to 0.
     */
    public long selectedSize;

    /**
     * Batch taken from ObjectStore in onCreate. Its count chooses the title, the empty message and
     * the layout, and it is also passed to each adapter.
     */
    public RecycleBatch junkItem;
    /**
     * Set in onCreate before the scan starts, and never changed afterwards. showJunkList and
     * showCleanComplete therefore always build the same kind of adapter.
     */
    public boolean isGridLayout = false;

    /**
     * Told by the file adapters when the selected size changes and when a file is long pressed,
     * which shows the file's path.
     */
    public interface AdapterListener {
        void onSelectedSizeChanged(long selectedSize);

        void onItemLongClicked(FileInfo file);
    }

    /**
     * The grid adapter and the list adapter each get their own listener instance. Both update the
     * same button and the same selectedSize field.
     */
    public final GridSelectionListener gridSelectionListener = new GridSelectionListener();
    public final ListSelectionListener listSelectionListener = new ListSelectionListener();

    public final class ListSelectionListener implements AdapterListener {
        @Override
        public final void onItemLongClicked(FileInfo file) {
            Toast.makeText(MelmeRelJunkMessageActivity.this, file.filePath, Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onSelectedSizeChanged(long selectedSize) {
            LOG.info("Selected " + selectedSize);
            MelmeRelJunkMessageActivity.this.selectedSize = selectedSize;
            // A positive size enables the button and writes the formatted size into its label.
            // Zero or a negative size restores the plain "clean" label and disables the button, so
            // the button can never be pressed with nothing selected.
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size,
                        ByteFormatter.format(1, selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }
    }

    /**
     * Behaves exactly like ListSelectionListener. It is attached only to the grid adapter.
     */
    public final class GridSelectionListener implements AdapterListener {
        @Override
        public final void onItemLongClicked(FileInfo file) {
            Toast.makeText(MelmeRelJunkMessageActivity.this, file.filePath, Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onSelectedSizeChanged(long selectedSize) {
            LOG.info("Selected " + selectedSize);
            MelmeRelJunkMessageActivity.this.selectedSize = selectedSize;
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size,
                        ByteFormatter.format(1, selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }
    }

    @Override
    public final String getExitAdPlacement() {
        return null;
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    @Override
    public final void onInterstitialDismissed() {

    }

    @Override
    public final void showJunkList(List<FileGroup> groups) {
        // The progress bar is shown by showProgress and hidden here once the groups arrive,
        // whether or not the list is empty.
        progressBar.setVisibility(View.GONE);
        if (isGridLayout) {
            // A new adapter is created on each call and replaces the old one. Any selection held
            // by the previous adapter is dropped with it.
            gridAdapter = new JunkMediaAdapter(this, groups, junkItem.count);
            gridAdapter.listener = gridSelectionListener;

            // Three cells per row. The span lookup below lets header rows stretch across all of
            // them.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            // Header rows (view type 2) take the whole row, media items one cell each
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // If getItemViewType throws, for example for a position the adapter does not
                    // have, the item falls back to a single cell instead of crashing the layout
                    // pass. For example, a header row (view type 2) spans 3 cells and every other
                    // item spans 1.
                    try {
                        if (gridAdapter.getItemViewType(position) != 2) {
                            return 1;
                        }
                    } catch (Exception e) {
                        return 1;
                    }
                    return layoutManager.getSpanCount();
                }
            });
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(gridAdapter);
            // The adapter is passed as the checker that decides when emptyView is shown in place
            // of the list.
            recyclerView.setEmptyViewWithChecker(emptyView, gridAdapter);
            recyclerView.setItemAnimator(new ChangeItemAnimator());
            // Groups are expanded before the data-set refresh, so the first draw already shows
            // every child file.
            gridAdapter.expandAll();
            gridAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // List mode uses a plain vertical layout. It does not need the span lookup that the
            // grid uses for header rows.
            listAdapter = new JunkFileAdapter(groups, junkItem.count);
            listAdapter.listener = listSelectionListener;
            recyclerView.setAdapter(listAdapter);
            recyclerView.setEmptyViewWithChecker(emptyView, listAdapter);
            recyclerView.setItemAnimator(new ChangeItemAnimator());

            listAdapter.expandAll();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showProgress(String name) {
        // Logs the group name along with the start marker, then shows the progress bar until
        // showJunkList hides it.
        AdmobLogger.logConcat("==> showGroupMessagesStart ", name, LOG);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showCleanComplete(ArrayList groups) {
        LOG.info("==> showCleanComplete");
        // Unlike showJunkList, this keeps the existing layout manager and item animator.
        // isGridLayout cannot change after onCreate, so the current grid or linear layout still
        // fits the new adapter.
        if (isGridLayout) {
            gridAdapter = new JunkMediaAdapter(this, groups, junkItem.count);
            gridAdapter.listener = gridSelectionListener;
            recyclerView.setAdapter(gridAdapter);
            recyclerView.setEmptyViewWithChecker(emptyView, gridAdapter);
            gridAdapter.expandAll();
            gridAdapter.notifyDataSetChanged();
            // Run after the refresh so that the listener receives the size of the new groups and
            // resets the clean button. With no selection left, that size is 0, which disables the
            // button.
            gridAdapter.recalculateSelectedSize();
        } else {
            listAdapter = new JunkFileAdapter(groups, junkItem.count);
            listAdapter.listener = listSelectionListener;
            recyclerView.setAdapter(listAdapter);
            recyclerView.setEmptyViewWithChecker(emptyView, listAdapter);
            listAdapter.expandAll();
            listAdapter.notifyDataSetChanged();
            // Same reason as in grid mode: the button label and enabled state follow the remaining
            // selection after cleaning.
            listAdapter.recalculateSelectedSize();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0, the grid adapter is redrawn and asked to report its selected size
        // again, so the button matches the current data.
        if (requestCode == 0) {
            gridAdapter.notifyDataSetChanged();
            gridAdapter.recalculateSelectedSize();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_junk_message);

        // Starts from nothing selected, which matches the disabled button set up further down.
        selectedSize = 0;

        this.junkItem = (RecycleBatch) ObjectStore.getInstance().take("waj://junk_item");
        // Without a batch there is nothing to show. The activity finishes before any view or
        // presenter work, so no later step runs with a null junkItem.
        if (this.junkItem == null) {
            finish();
            return;
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        int titleResId;
        // Count to title: 1 video, 2 image, 3 voice, 4 audio, 5 document, 6 junk messages. Any
        // other value shows the "unknown" title.
        switch (this.junkItem.count) {
            case 1: {
                titleResId = R.string.text_title_video_message;
                break;
            }
            case 2: {
                titleResId = R.string.text_title_image_message;
                break;
            }
            case 3: {
                titleResId = R.string.text_title_voice_message;
                break;
            }
            case 4: {
                titleResId = R.string.text_title_audio_message;
                break;
            }
            case 5: {
                titleResId = R.string.text_title_document_message;
                break;
            }
            case 6: {
                titleResId = R.string.text_title_junk_message;
                break;
            }
            default: {
                titleResId = R.string.unknown;
                break;
            }
        }
        configure.setTitle(titleResId);
        configure.setBackListener(new DialogClickListener(this, 2));
        configure.apply();

        this.progressBar = findViewById(R.id.v_progressBar);

        this.emptyView = findViewById(R.id.v_empty_view);
        TextView emptyText = findViewById(R.id.tv_empty_msg);

        String emptyMessage;
        // Count 6 and any unknown count share the default message here, even though count 6 has
        // its own title above.
        switch (this.junkItem.count) {
            case 1: {
                emptyMessage = getString(R.string.desc_no_video_messages_found);
                break;
            }
            case 2: {
                emptyMessage = getString(R.string.desc_no_image_messages_found);
                break;
            }
            case 3: {
                emptyMessage = getString(R.string.desc_no_voice_messages_found);
                break;
            }
            case 4: {
                emptyMessage = getString(R.string.desc_no_audio_messages_found);
                break;
            }
            case 5: {
                emptyMessage = getString(R.string.desc_no_documents_found);
                break;
            }
            default: {
                emptyMessage = getString(R.string.desc_no_whatsapp_junk_files_found);
                break;
            }
        }
        emptyText.setText(emptyMessage);

        this.recyclerView = findViewById(R.id.rv_junk);

        cleanButton = findViewById(R.id.btn_clean);
        // The button stays disabled until an adapter reports a positive selected size.
        cleanButton.setText(R.string.clean);
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new MenuClickListener(this, 1));

        ArrayList list = this.junkItem.files;
        // Only counts 1 and 2 use the grid; every other count, including unknown ones, uses the
        // list.
        int m = this.junkItem.count;
        // Video and image messages are shown as a thumbnail grid
        isGridLayout = (m == 2 || m == 1);
        // Runs last. showJunkList uses progressBar, recyclerView, emptyView, junkItem and
        // isGridLayout, and all of them have been set by this point.
        presenter.get().startScan(list);
    }

    /**
     * Confirmation dialog hosted by MelmeRelJunkMessageActivity. It reads the file count and the
     * total size from its arguments.
     */
    public static class ConfirmCleanDialogFragment extends ThDialog.ThinkDialogFragment<MelmeRelJunkMessageActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // Missing "count" or "size" keys read as 0, so the text would then show zero files and
            // a zero size.
            int count = arguments.getInt("count");
            long selectedSize = arguments.getLong("size");
            View view = View.inflate(getContext(),
                    R.layout.dialog_confirm_clean_similar_photos, null);
            TextView countText = view.findViewById(R.id.tv_selected_count_desc);
            TextView sizeText = view.findViewById(R.id.tv_total_size_desc);
            TextView descText = view.findViewById(R.id.tv_remind);

            countText.setText(getString(R.string.desc_selected_files_count, count));
            sizeText.setText(getString(R.string.desc_total_size_of_photos,
                    ByteFormatter.format(1, selectedSize)));
            // The reminder line uses the recycle-bin duration text, not a photo-specific one.
            descText.setText(R.string.desc_cleaned_files_in_recycle_bin_duration);

            Context context = getContext();
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(context);
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = view;
            // The confirm action is handed to ConfirmCleanClickListener together with this
            // fragment. Cancel gets no listener.
            builder.setPositiveButton(R.string.clean, new ConfirmCleanClickListener(this),
                    true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
