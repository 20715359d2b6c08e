/*
 * Runs a screen that scans storage for duplicate files, lists them in groups and lets the user
 * choose which copies to delete. onCreate builds the title bar, progress panel, delete button and
 * list adapter, then requests storage permission. The bound presenter then drives the screen
 * through the scan callbacks: showScanStart, showScanProgress, showScanSummary and showJunkItems.
 * The adapter reaches back to the activity through ActivityHolder, and the three nested dialog
 * fragments are typed to this activity. Leaving the screen goes through an interstitial request
 * before the activity really closes.
 */
package fancy.lib.duplicatefiles.ui.activity

import ads3.AdMediationManager
import admediation.AdsCallback
import adtype.AdType
import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import android.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.photo.RecycleBinClickHandler
import com.welvelix.common.ui.dialog.AppDialog
import com.welvelix.common.ui.dialog.CommonDialog
import com.welvelix.common.ui.view.ThinkRecyclerView
import com.welvelix.common.ui.view.TitleBar
import app.applock.listener.ConfirmDialogClickListener
import mireria.ui.view.JunkDeleteView
import mireria.ui.view.JunkScanView
import app.devtools.listeners.DebugDialogClickListener
import app.ui.scroll.DisplayUtils
import fancy.lib.elvifen.model.FileInfo
import fancy.lib.common.ui.activity.BaseScanActivity
import fancy.lib.common.ui.view.ScanAnimationView
import fancy.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter
import fancybattery.clean.security.phonemaster.R
import elvifen.FileGroup
import elvifen.GroupStats
import app.duplicatefiles.ui.DuplicateFilesAdapter
import app.common.InterstitialUtil
import app.core2.Logger
import app.duplicatefiles.DeleteOptionClickListener
import app.presenter.binding.PresenterBindingAnnotation
import app.servicestarter.ByteFormatter

@PresenterBindingAnnotation(DuplicateFilesMainPresenter::class)
class DuplicateFilesMainActivity : BaseScanActivity<JunkDeleteView>(), JunkScanView, AdsCallback {
    lateinit var titleBar: TitleBar
    /**
     * Created disabled in onCreate and enabled only once showScanSummary has results to select
     * from.
     */
    lateinit var selectionMenuItem: TitleBar.ButtonItem
    lateinit var preparingView: View
    lateinit var scanAnimationView: ScanAnimationView
    lateinit var preparingDescView: TextView
    lateinit var deleteButton: Button
    lateinit var adapter: DuplicateFilesAdapter
    val showDescRunnable = DelayedShowRunnable()
    val adapterCallback = ActivityHolder()
    override fun getTaskResultAdPlacement(): String? = null
    override fun getExitAdPlacement(): String? = null

    override fun onInterstitialDismissed() {}
    override fun getContext(): Context = this
    override fun getScanType(): Int = R.string.title_duplicate_files_cleaner

    override fun startScan() {
        presenterDelegate.presenter.showCleanComplete()
    }

    fun onPrepareDelete() {}
    override fun onPermissionDenied() {}
    override fun showJunkItems(groups: List<FileGroup>) {
        adapter.setSections(groups)
        adapter.notifyDataSetChanged()
        adapter.updateSelectionTotals()
        // selectedSize is read only after updateSelectionTotals has run over the new sections;
        // zero or less disables the button with the plain label, otherwise it is enabled and its
        // label includes the formatted selected size.
        val selectedSize = adapter.selectedSize
        if (selectedSize <= 0) {
            deleteButton.isEnabled = false
            deleteButton.text = getString(R.string.delete)
        } else {
            deleteButton.isEnabled = true
            deleteButton.text =
                getString(R.string.text_btn_delete_size, ByteFormatter.format(1, selectedSize))
        }
        // An interstitial is requested and the clean event logged on every call, after the button
        // has been updated.
        InterstitialUtil.requestInterstitial(this, "I_TR_DuplicateFiles", null)
        Analytics.getInstance().logEvent("clean_duplicate_files", null)
    }

    override fun showScanSummary(summary: GroupStats) {
        // Selection becomes usable only now that groups exist, and the title bar is refreshed so
        // the menu item shows as enabled.
        selectionMenuItem.disabled = false
        titleBar.refresh()
        scanAnimationView.cancelAnimations()
        preparingView.visibility = View.GONE
        // Cancels the pending hint: if the scan ends at 5 s the hint never shows; at 10 s it was
        // already made visible at 8 s and stays so, though its parent panel is now hidden.
        preparingDescView.removeCallbacks(showDescRunnable)
        adapter.setSections(summary.items)
        adapter.notifyDataSetChanged()
        adapter.updateSelectionTotals()
        // selectAll runs on the new sections before the toast, which appears only when the summary
        // has at least one group; a null or empty list shows none.
        adapter.selectAll()
        if (!summary.items.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.toast_keep_newest), Toast.LENGTH_LONG).show()
        }
        deleteButton.visibility = View.VISIBLE
    }

    /**
     * Only logs progress, for example 12 files with their byte total formatted by ByteFormatter;
     * nothing on screen changes.
     */
    override fun showScanProgress(fileCount: Int, totalSize: Long) {
        LOG.debug(
            "Found " + fileCount + " files, total size : " + ByteFormatter.format(
                1, totalSize
            )
        )
    }

    override fun showScanStart() {
        preparingView.visibility = View.VISIBLE
        scanAnimationView.startAnimation()
        // The hint text stays hidden for the first 8000 ms of a scan, then DelayedShowRunnable
        // reveals it unless showScanSummary has removed it first.
        preparingDescView.postDelayed(showDescRunnable, 8000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duplicate_files)
        // Both interstitial placements used by this screen are reported to the mediation manager
        // as soon as it opens.
        AdMediationManager.getInstance()
            .notifyAdShown(AdType.Interstitial, "I_DuplicateFilesCleaner")
        AdMediationManager.getInstance()
            .notifyAdShown(AdType.Interstitial, "I_TR_DuplicateFiles")
        val editor =
            getSharedPreferences("duplicate_files", Context.MODE_PRIVATE)?.edit()
        // Records in the duplicate_files preferences that this cleaner has been entered at least
        // once.
        editor?.putBoolean("has_entered_duplicate_files_cleaner", true)?.apply()
        titleBar = findViewById<TitleBar>(R.id.title_bar)!!
        val titleItems =
            ArrayList<TitleBar.ButtonItem>()
        selectionMenuItem =
            TitleBar.ButtonItem(
                TitleBar.ButtonIcon(R.drawable.ic_vector_filter),
                TitleBar.ButtonText(R.string.selection),
                View.OnClickListener {
                    SelectionDialogFragment().show(
                        supportFragmentManager,
                        "SelectionDialogFragment"
                    )
                }).also { it.disabled = true }
        titleItems.add(selectionMenuItem)
        val configure = titleBar.configure
        configure.setTitle(R.string.title_duplicate_files_cleaner)
        titleBar.menuItems = titleItems
        configure.setMode(1)
        // Back goes through the overridden finish, so it too waits on the exit interstitial.
        configure.setBackListener(View.OnClickListener { finish() })
        configure.apply()
        preparingView = findViewById<View>(R.id.rl_preparing)!!
        scanAnimationView = preparingView.findViewById<ScanAnimationView>(R.id.preparing_scan_view)!!
        preparingDescView = preparingView.findViewById<TextView>(R.id.tv_preparing_desc)!!
        deleteButton = findViewById<Button>(R.id.btn_delete)!!
        deleteButton.setOnClickListener(
            RecycleBinClickHandler(
                this, 1
            )
        )
        val recyclerView: ThinkRecyclerView =
            findViewById<ThinkRecyclerView>(R.id.rv_files)!!
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DuplicateFilesAdapter()
        // Selection counters are zeroed and the activity link set before the adapter is attached,
        // so the list starts from an empty selection.
        adapter.selectedCount = 0
        adapter.selectedSize = 0L
        adapter.setHasStableIds(true)
        adapter.activity = adapterCallback
        recyclerView.adapter = adapter
        // The adapter is also passed as the checker for the empty view shown in place of the list.
        recyclerView.setEmptyViewWithChecker(
            findViewById(R.id.v_empty_view),
            adapter
        )
        DisplayUtils.setupFastScroller(recyclerView, false, null)
        // Comes last, so all views and the adapter exist before the permission request can lead to
        // any scan callback.
        requestStoragePermission()
    }

    /**
     * Lets the file list reach this screen for its delete button and file dialogs.
     */
    inner class ActivityHolder {
        @JvmField
        val mainActivity: DuplicateFilesMainActivity = this@DuplicateFilesMainActivity
    }

    /**
     * Reveals the preparing hint; it touches preparingDescView, so it must not run before onCreate
     * has set that view.
     */
    inner class DelayedShowRunnable : Runnable {
        public override fun run() {
            preparingDescView!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Does not close at once: the activity closes from the interstitial callback whether the ad
     * shows or fails to show. Calling super through the activity label reaches the base finish and
     * so avoids re-entering this override.
     */
    override fun finish() {
        InterstitialUtil.requestInterstitial(
            this,
            "I_DuplicateFilesCleaner", object : InterstitialUtil.InterstitialCallback {
                override fun onShown(activity: Activity, positionId: String?) {
                    super@DuplicateFilesMainActivity.finish()
                }

                override fun onFailedToShow(activity: Activity) {
                    super@DuplicateFilesMainActivity.finish()
                }
            })
    }

    /**
     * Asks the user to confirm deletion; the positive button hands off to
     * ConfirmDialogClickListener with this fragment.
     */
    class ConfirmDeleteDuplicateFilesDialogFragment :
        CommonDialog.BaseDialogFragment<DuplicateFilesMainActivity>() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder =
                AppDialog.Builder(
                    activity
                )
            builder.setTitle(R.string.dialog_title_confirm_to_delete)
            builder.setMessage(Html.fromHtml(getString(R.string.text_confirm_delete_files)))
            builder.setPositiveButton(
                R.string.delete,
                ConfirmDialogClickListener(this, 1),
                true
            )
            builder.setNegativeButton(R.string.cancel, null)
            return builder.create()
        }

        /**
         * Recoloring waits for onStart because an AlertDialog's buttons exist only once it is
         * shown, and the cast requires onCreateDialog's result to be an android.app.AlertDialog. A
         * fragment with no context skips it.
         */
        override fun onStart() {
            super.onStart()
            val context: Context = getContext() ?: return
            val alterDialog = getDialog() as AlertDialog
            alterDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    context, R.color.th_text_gray
                )
            )
        }
    }

    class SelectionDialogFragment :
        CommonDialog.BaseDialogFragment<DuplicateFilesMainActivity>() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // items and toasts both go to DeleteOptionClickListener and line up by index: the
            // second choice, keep oldest, pairs with toast_keep_oldest. Reordering one array
            // without the other mismatches them.
            val items =
                arrayOf(
                    getString(R.string.desc_keep_newest),
                    getString(R.string.desc_keep_oldest),
                    getString(R.string.select_all),
                    getString(R.string.deselect_all)
                )
            val toasts: IntArray =
                intArrayOf(
                    R.string.toast_keep_newest,
                    R.string.toast_keep_oldest,
                    R.string.toast_select_all,
                    R.string.toast_deselect_all
                )
            val builder =
                AppDialog.Builder(
                    getContext()
                )
            builder.setTitle(R.string.selection)
            builder.setItems(items, DeleteOptionClickListener(this, toasts))
            return builder.create()
        }
    }

    /**
     * Shows a file's name and path with a button to view it; the caller must put a FileInfo under
     * key_file_info in the arguments, since without it the !! reads throw.
     */
    class OpenFileDialogFragment : CommonDialog.BaseDialogFragment<DuplicateFilesMainActivity>() {
        @JvmField
        var fileInfo: FileInfo? = null
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = getArguments()
            if (args != null) {
                fileInfo = args.getParcelable("key_file_info")
            }
            val builder =
                AppDialog.Builder(activity)
            builder.setTitle(fileInfo!!.displayName)
            builder.setMessage(getString(R.string.desc_path, fileInfo!!.path))
            builder.setPositiveButton(R.string.view, DebugDialogClickListener(this, 1), true)
            builder.setNegativeButton(R.string.cancel, null)
            return builder.create()
        }

        /**
         * Same button recoloring as the confirm dialog, with the same onStart timing and cast
         * requirement.
         */
        override fun onStart() {
            super.onStart()
            val context: Context = getContext() ?: return
            val alterDialog = getDialog() as AlertDialog
            alterDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    context, R.color.th_text_gray
                )
            )
        }
    }

    companion object {
        /**
         * Logger used by showScanProgress.
         */
        @JvmField
        val LOG: Logger = Logger(
            "DuplicateFilesMainActivity"
        )
    }
}
