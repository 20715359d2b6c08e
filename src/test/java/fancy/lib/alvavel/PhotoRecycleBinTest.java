package fancy.lib.alvavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import app.compress.FakeMediaProvider;
import app.core3.RecycleBinDirs;
import app.recyclebin.RecycleBinDatabase;
import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import fancybattery.clean.security.phonemaster.R;
import photo.task.CleanSimilarPhotosTask;
import recyclebin.PhotoFileItem;

/**
 * Photo recycle bin: opened from the similar photos screen's title bar once its scan is done, it
 * lists what the clean moved there, restores the chosen photos to their paths and deletes others
 * for good after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecycleBinTest {
    private Context context;

    /**
     * Runs both before and after, so this test and the next each start with no database tied to an
     * earlier application.
     */
    @Before
    @After
    public void resetDatabase() {
        // the shared database keeps the context of the application that first opened it
        RecycleBinDatabase.instance = null;
    }

    /**
     * Polls for up to 10 seconds of real time. Each round runs 50 ms of main-looper tasks and
     * sleeps 5 ms so background work can advance. Fails with an AssertionError on timeout.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
    }

    /**
     * A file of the given number of zero bytes, with item.size set to match.
     */
    private PhotoFileItem photo(File dir, String name, int bytes) throws Exception {
        PhotoFileItem item = new PhotoFileItem(new File(dir, name));
        try (FileOutputStream out = new FileOutputStream(item.file)) {
            out.write(new byte[bytes]);
        }
        item.size = bytes;
        return item;
    }

    /** Clicks the check box of each listed photo whose source is one of the given files. */
    private static void choose(AlvaVelRecycleBinActivity bin, File... files) {
        // Lets the list bind its rows, so view holders exist for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = bin.findViewById(R.id.trv_recycled_photos);
        for (File file : files) {
            // Each file must be listed in the bin; otherwise this walks past the end of the items.
            int index = 0;
            while (!((RecycleBinPhoto) bin.adapter.items.get(index)).path.equals(file.getAbsolutePath())) index++;
            // row 0 is the group of photos with 7 days left
            list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.cb_select).performClick();
        }
    }

    @Test
    public void opensFromSimilarPhotosAndRestoresSomeAndDeletesOthersForGood() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Maps the app's uid to its package, so the app-op entry below matches; that entry grants
        // all-files access.
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The provider is registered under the "media" authority, the one MediaStore URIs use.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.isDirectory() || camera.mkdirs());
        HashSet<PhotoFileItem> chosen = new HashSet<>();
        // Distinct sizes let a restored file be told by its length, as the check for 300 bytes
        // does.
        PhotoFileItem a = photo(camera, "a.jpg", 300), b = photo(camera, "b.jpg", 400);
        PhotoFileItem c = photo(camera, "c.jpg", 500), lost = photo(camera, "lost.jpg", 100);
        chosen.add(a); chosen.add(b); chosen.add(c); chosen.add(lost);
        // the similar photos clean moves them to the bin under random names
        new CleanSimilarPhotosTask(context, new ArrayList<>(), chosen).doWork(null);
        File binDir = RecycleBinDirs.getAlvaVelDir(context);
        assertEquals(4, binDir.list().length);
        assertFalse(a.file.exists());

        AlvaVelMainActivity main = Robolectric.buildActivity(AlvaVelMainActivity.class,
                new Intent(context, AlvaVelMainActivity.class)).setup().get();
        // The scan ends with nothing to show; the bin button is used only after that.
        waitFor(() -> main.emptyView.getVisibility() == View.VISIBLE);
        TitleBar titleBar = main.findViewById(R.id.title_bar);
        ((TitleBar.ButtonItem) titleBar.getButtonItems().get(0)).clickListener.onClick(null);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlvaVelRecycleBinActivity.class.getName(), sent.getComponent().getClassName());

        AlvaVelRecycleBinActivity bin = Robolectric.buildActivity(AlvaVelRecycleBinActivity.class, sent).setup().get();
        waitFor(() -> bin.adapter.items.size() == 4);
        // Nothing is chosen yet, so restoring is off.
        assertFalse(bin.restoreButton.isEnabled());
        // the bin copy of "lost" went missing: restoring it only drops its row
        for (Object item : bin.adapter.items) {
            RecycleBinPhoto photo = (RecycleBinPhoto) item;
            if (photo.path.equals(lost.file.getAbsolutePath())) assertTrue(new File(binDir, photo.fileName).delete());
        }
        choose(bin, a.file, lost.file);
        bin.restoreButton.performClick();
        // Four rows less the two restored. The progress dialog must also be gone before the files
        // are checked.
        waitFor(() -> bin.adapter.items.size() == 2 && bin.getSupportFragmentManager()
                .findFragmentByTag("restore_photos_progress_dialog") == null);
        assertEquals(300, a.file.length());
        assertFalse(lost.file.exists());
        assertFalse(b.file.exists() || c.file.exists());

        choose(bin, b.file, c.file);
        bin.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) bin.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDeletePhotosPermanentlyDialogFragment");
        // button1 is the dialog's positive button.
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> bin.adapter.items.isEmpty() && bin.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, binDir.list().length);
        assertFalse(b.file.exists() || c.file.exists());
        // Deleting for good leaves the restored photo alone.
        assertTrue(a.file.exists());
    }
}
