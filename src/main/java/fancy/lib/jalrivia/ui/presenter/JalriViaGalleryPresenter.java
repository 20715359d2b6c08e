package fancy.lib.jalrivia.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.ab_2;

import app.gallery.ImageDataSource;
import app.gallery.ImageFolder;
import app.gallery.ImageModel;

import app.core2.ThreadPools;

import app.jalrivia.JalriViaController;
import app.jalrivia.ValueExtractor;

import contract.PhotoCompressGalleryPresenter2;
import contract.PhotoCompressGalleryView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import presenter.BasePresenter;

import presenter2.MvpView;

public class JalriViaGalleryPresenter
    extends BasePresenter<PhotoCompressGalleryView>
    implements PhotoCompressGalleryPresenter2 {

    public JalriViaController photoManager;
    public final ArrayList<ImageDataSource> groups =
        new ArrayList<>();
    public final Handler mainHandler = new Handler(
        Looper.getMainLooper());

    /**
     * Groups all images by their parent directory path, building
     * an {@link ImageFolder} for each unique directory. The
     * resulting list is sorted before it is returned.
     */
    @Override
    public final
    ArrayList<ImageFolder> getImageFolders() {
        // Fails fast with a NullPointerException if loadData runs before a view has been attached.
        photoManager.getClass();

        // Collect all images from every group into one flat list
        ArrayList<ImageModel> allImages = new ArrayList<>();
        for (ImageDataSource group : groups) {
            allImages.addAll(group.items);
        }

        // seenDirs and folders stay index-aligned, so indexOf on a path gives the matching folder;
        // each lookup is linear in the number of folders.
        ArrayList<String> seenDirs = new ArrayList<>();
        ArrayList<ImageFolder> folders = new ArrayList<>();

        // Assign each image to its parent folder
        for (int i = 0; i < allImages.size(); i++) {
            File parent = new File(
                allImages.get(i).path
            ).getParentFile();
            // Images whose path has no parent directory are dropped rather than grouped.
            if (parent == null) continue;

            String dirPath = parent.getAbsolutePath();
            if (!seenDirs.contains(dirPath)) {
                // New folder: create it with this image
                seenDirs.add(dirPath);
                ImageFolder folder = new ImageFolder(
                    parent.getName(),
                    allImages.get(i)
                );
                // The image is also added explicitly, so the new folder's list starts with it
                // regardless of what the constructor keeps.
                folder.images.add(allImages.get(i));
                folders.add(folder);
            } else {
                // Existing folder: append image
                folders.get(seenDirs.indexOf(dirPath))
                    .images.add(allImages.get(i));
            }
        }

        // Sort folders by the extracted key
            folders.sort(Comparator.comparing(new ValueExtractor()));

        return folders;
    }

    @Override
    public void onViewAttached(
        PhotoCompressGalleryView view
    ) {
        photoManager = JalriViaController.getInstance(
            ((PhotoCompressGalleryView) view).getContext()
        );
    }

    @Override
    public void loadData() {
        // The load runs off the main thread; mainHandler is there for posting results back to the
        // UI.
        ThreadPools.highPriorityPool.execute(
            new ab_2(this, 2)
        );
    }

}
