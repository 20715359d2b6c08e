/*
 * A developer screen with a single "Create Junks" item whose clicks go to a shared listener. It
 * also holds static lists of media and trash folder paths grouped by kind, and preallocateFile,
 * which sizes a file to 10 MiB. The lists are filled once during class initialisation and hold
 * paths that begin with "/". Most kinds list both a top-level layout and one under /Android/media.
 */
package fancy.lib.melmerel.ui.activity;

import android.os.Bundle;

import com.ironsource.nk_2;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.core2.Logger;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import util.IoUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.AbstractCollection;
import java.util.ArrayList;

import cylevan.DeveloperFinishClickListener;

import presenter.Presenter;

public class MelmeRelDeveloperActivity extends AppBaseActivity<Presenter> {

    public static final Logger LOG31 = new Logger("MelmeRelDeveloperActivity");
    /**
     * Each list here is an anonymous ArrayList subclass filled in its initializer. Every path
     * names a folder below some base directory rather than a full location.
     */
    public static final ArrayList<String> photoFolders = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Images");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos");
    }};
    public static final ArrayList<String> videoFolders;

    static {
        // This is assigned in a static block but follows the same pattern as the other lists: two
        // entries, one for each layout.
        videoFolders = new ArrayList<String>() {{
            add("/WhatsApp/Media/WhatsApp Video");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video");
        }};
    }

    public static final ArrayList<String> voiceFolders = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Voice Notes");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes");
    }};
    public static final ArrayList<String> audioFolders = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Audio");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio");
    }};
    public static final ArrayList<String> documentFolders = new ArrayList<String>() {{
        add("/WhatsApp/Media/WhatsApp Documents");
        add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents");
    }};
    /**
     * This holds 12 entries: the 4 top-level trash paths first, then the 8 under /Android/media,
     * in the order they are added below.
     */
    public static final ArrayList<String> allTrashFolders;

    static {
        // These two lists are locals of the static block and serve only to build allTrashFolders.
        AbstractCollection<? extends String> trashFolders = new ArrayList<String>() {{
            add("/WhatsApp/.trash");
            add("/WhatsApp/.Shared");
            add("/WhatsApp/Media/wallpaper");
            add("/WhatsApp/Backups/wallpaper.bkup");
        }};

        AbstractCollection<? extends String> androidTrashFolders = new ArrayList<String>() {{
            add("/Android/media/com.whatsapp/WhatsApp/.Shared");
            add("/Android/media/com.whatsapp/WhatsApp/.Thumbs");
            add("/Android/media/com.whatsapp/WhatsApp/.trash");
            add("/Android/media/com.whatsapp/WhatsApp/Media/.Links");
            add("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WallPaper");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs");
        }};

        allTrashFolders = new ArrayList<String>() {{
            addAll(trashFolders);
            addAll(androidTrashFolders);
        }};
    }

    /**
     * The single item created in onCreate uses this one instance.
     */
    public final nk_2 itemClickListener = new nk_2(this, 5);

    // Extends the given file to 10 MiB.
    public static void preallocateFile(File file) {
        RandomAccessFile raf = null;

        try {
            try {
                raf = new RandomAccessFile(file, "rw");
                // setLength also shrinks a longer file down to this size. The value 10485760 is 10
                // × 1024 × 1024.
                raf.setLength(10485760L);
            } catch (IOException e) {
                // The error is only logged, so the caller gets no sign that the file was not
                // sized.
                LOG31.error(null, e);
            }
        } finally {
            // raf stays null when opening failed, so only a file that was actually opened is
            // closed.
            if (raf != null) {
                IoUtils.closeQuietly(raf);
            }

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        String title = "WhatsApp Developer";
        configure.setTitleText(title);
        configure.setOnBackClickListener(new DeveloperFinishClickListener(this));
        configure.apply();
        ArrayList<ThinkItemView> list = new ArrayList<>();
        // This is the screen's only item, and its clicks go to itemClickListener.
        ThinkItemView itemCreateJunks = new TextOperationItemView(this, 1, "Create Junks");
        itemCreateJunks.setThinkItemClickListener(itemClickListener);

        list.add(itemCreateJunks);
        TorveTor torveTor = this.findViewById(R.id.tl_main);
        ThinkItemAdapter adapter = new ThinkItemAdapter(list);
        torveTor.setAdapter(adapter);
    }
}
