/*
 * Robolectric tests in native graphics mode for photo compression. setUp clears the controller
 * singleton by reflection and registers a fake media provider under the "media" authority. It also
 * adds external storage, grants all-files access and creates DCIM/Camera. photo() writes a
 * random-noise JPEG and inserts a matching MediaStore row. The main test goes from the feature
 * router through the welcome screen, gallery, preview and confirm dialog to the compressing
 * activity, then checks that the files shrank in place. The other tests cover surface release
 * during a frame, touches before any photo loads, and the preview keeping its photos when its view
 * is recreated. waitFor polls by advancing the main looper's clock.
 */
package fancy.lib.jalrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.actions.JalriViaGalleryFragment;
import app.actions.JalriViaPreviewFragment;
import app.compress.FakeMediaProvider;
import app.core3.FeatureRouter;
import app.jalrivia.JalriViaController;
import fancy.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import fancy.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;
import fancybattery.clean.security.phonemaster.R;

/**
 * Photo compress: the gallery lists the photos on the device, all are chosen, the preview confirms,
 * and the compressing screen re-encodes each at the chosen quality in place and shows the space freed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressTest {
    /**
     * The test application, set in setUp.
     */
    private Context context;
    /**
     * The folder that holds the test photos; the main test counts its files at the end.
     */
    private File camera;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the native graphics runtime looks its NIO classes up once, on the main thread
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // The field is private, so it is opened by reflection; set(null, null) works because the
        // field is static.
        Field instance = JalriViaController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the singleton keeps the application of an earlier test
        // MediaStore URIs use the "media" authority, so queries and inserts against them reach
        // FakeMediaProvider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // Registers the external storage path as an external directory so photo files can be
        // written beneath it.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Maps the app's uid to its package so the app-op mode set next is found for that uid and
        // package pair.
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs returns false when the folder already exists, so isDirectory is checked first.
        assertTrue(camera.isDirectory() || camera.mkdirs());
    }

    /** A noisy 200x150 JPEG at quality 100, so that quality 50 makes it clearly smaller. */
    private File photo(long id, String name, long takenMs, boolean onDisk) throws Exception {
        File file = new File(camera, name);
        // When onDisk is false no file is written; the row then points at a missing file with
        // _size 0, which is the "gone" case.
        if (onDisk) {
            Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            // Seeding with the id makes each photo's noise reproducible and different from the
            // other photos.
            Random random = new Random(id);
            for (int y = 0; y < 150; y++) {
                for (int x = 0; x < 200; x++) {
                    // The pixel has full alpha and a random RGB below 0xffffff; noise compresses
                    // poorly, so quality 100 and quality 50 produce clearly different sizes.
                    bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
                }
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        ContentValues values = new ContentValues();
        // date_added is stored in seconds and datetaken in milliseconds; for example,
        // 1_700_000_000_000 ms becomes 1_700_000_000 s.
        values.put("_id", id);
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());
        values.put("date_added", takenMs / 1000);
        values.put("datetaken", takenMs);
        values.put("width", 200);
        values.put("height", 150);
        values.put("title", name);
        values.put("mime_type", "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Each pass advances the main looper's clock by 50 ms so delayed posts run, then sleeps 5 ms
     * for background threads. It throws after 20 seconds of wall time.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void compressesTheChosenPhotosInPlaceAndShowsTheSpaceFreed() throws Exception {
        File a = photo(1, "a.jpg", 1_700_000_000_000L, true);
        File b = photo(2, "b.jpg", 1_700_000_100_000L, true);
        photo(3, "gone.jpg", 1_700_000_200_000L, false); // a row whose file is gone is not listed
        // The sizes before compression are kept so the in-place rewrite can be checked afterwards.
        long sizeA = a.length();
        long sizeB = b.length();

        // the tools grid routes "photo_compress" to the welcome screen, whose start button opens the gallery
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // routeFeature returns true when it handles the key, and the activity it starts is read
        // back from the host.
        assertTrue(FeatureRouter.routeFeature("photo_compress", host, null));
        JalriViaWelcomeActivity welcome = Robolectric.buildActivity(JalriViaWelcomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(welcome.startButton.isEnabled()); // all files access is granted
        welcome.startButton.performClick();
        // The start button finishes the welcome screen after starting the select activity.
        assertTrue(welcome.isFinishing());
        JalriViaSelectActivity select = Robolectric.buildActivity(JalriViaSelectActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        JalriViaGalleryFragment gallery = (JalriViaGalleryFragment) select.getSupportFragmentManager()
                .findFragmentByTag("gallery_fragment");
        waitFor(() -> gallery.loaded);
        // Three rows were inserted, but only the two photos with files are listed.
        assertEquals(2, gallery.adapter.flatPhotos.size());

        gallery.getView().findViewById(R.id.v_select_all_area).performClick();
        // The select-all area picks every listed photo.
        assertEquals(2, gallery.adapter.getSelectedPhotos().size());
        gallery.nextButton.performClick();
        // Idling commits the move to the preview fragment before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        JalriViaPreviewFragment preview = (JalriViaPreviewFragment) select.getSupportFragmentManager()
                .findFragmentByTag("preview_fragment");
        assertEquals(2, preview.selectedPhotos.size());
        // the before/after view gets the first photo and its copy at the chosen quality, loaded off the
        // main thread; then the host's surface comes up and the view paints them
        BeforeAfterImageView compare = preview.compareView.imageView;
        // The renderer appears once loading finishes. Calling surfaceCreated on each registered
        // callback then plays the part of the surface appearing.
        waitFor(() -> compare.renderer != null);
        for (SurfaceHolder.Callback callback : shadowOf(compare).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(compare.getHolder());
        }
        waitFor(() -> preview.loadingView.getVisibility() == View.GONE && preview.qualitySeekBar.isEnabled());
        assertEquals(preview.selectedPhotos.get(0), preview.currentPhoto);
        assertEquals(preview.currentPhoto.path, compare.beforeLayer.path);
        // The after layer is the copy at the chosen quality, so its file must be smaller than the
        // original's recorded size.
        assertTrue(new File(compare.afterLayer.path).length() < preview.currentPhoto.size);

        preview.getView().findViewById(R.id.btn_compress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) preview.getChildFragmentManager()
                .findFragmentByTag("ConfirmJalriViaDialogFragment");
        // android.R.id.button1 is the dialog's positive button.
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertNotNull(next);
        // The default of -1 would reveal a missing extra; 50 is the quality the preview was left
        // at.
        assertEquals(50, next.getIntExtra("CompressQuality", -1));

        PhotoCompressingActivity compressing = Robolectric.buildActivity(PhotoCompressingActivity.class, next)
                .setup().get();
        // The result view becoming visible marks the end of compression.
        waitFor(() -> compressing.cleanResultView.getVisibility() == View.VISIBLE);

        assertTrue(a.length() < sizeA);
        assertTrue(b.length() < sizeB);
        assertTrue(compressing.resultTextView.getText().toString().endsWith(" freed"));
        // Only a.jpg and b.jpg remain; gone.jpg was never written.
        assertEquals(2, camera.list().length); // the hidden temp files are gone
    }

    /** The compare view's surface going away mid-frame is released only once that frame is posted. */
    @Test
    public void theCompareSurfaceIsReleasedOnlyAfterTheFrameBeingDrawn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BeforeAfterImageView view = new BeforeAfterImageView(host, null);
        // the host's surface, valid until it is released
        Surface surface = new Surface() {
            volatile boolean released;

            @Override
            public void release() {
                released = true;
            }

            @Override
            public boolean isValid() {
                return !released;
            }
        };
        // The latch opens when a frame starts in lockCanvas; lockCanvas then sleeps 300 ms so
        // surfaceDestroyed arrives while the frame is still being drawn.
        CountDownLatch drawing = new CountDownLatch(1);
        // The drawing thread adds to this list while the test thread reads it, hence a
        // copy-on-write list.
        List<Boolean> postedOnLiveSurface = new CopyOnWriteArrayList<>();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                drawing.countDown();
                try { Thread.sleep(300); } catch (InterruptedException ignored) { }
                return new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // Records, for each posted frame, whether the surface was still valid when the
                // post happened.
                postedOnLiveSurface.add(surface.isValid());
            }

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // The callbacks are copied first so the loops are not affected if the holder's list
        // changes during the calls.
        List<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks());
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
        }
        // Waits up to 5 seconds for the first frame to begin before the surface is destroyed.
        assertTrue(drawing.await(5, TimeUnit.SECONDS));
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceDestroyed(holder);
        }
        // Waits for the view to report that it has stopped rendering before checking.
        waitFor(() -> !view.rendering);
        // Exactly one frame was posted, and it was posted while the surface was still valid.
        assertEquals("[true]", postedOnLiveSurface.toString());
        // The surface was still released after that frame.
        assertTrue(!surface.isValid());
    }

    /** Dragging across the compare view before its first photo has loaded moves nothing. */
    @Test
    public void dragOnTheCompareViewBeforeAPhotoLoads() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BeforeAfterImageView view = new BeforeAfterImageView(host, null);
        // A 200x200 layout with no photo loaded.
        view.layout(0, 0, 200, 200);
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (100,100), a move to (160,150), then up; each event must be consumed and none
        // may throw.
        assertTrue(view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0)));
        assertTrue(view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 160, 150, 0)));
        assertTrue(view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 160, 150, 0)));
    }

    @Test
    public void thePreviewKeepsItsPhotosWhenItsViewIsMadeAgain() throws Exception {
        photo(1, "a.jpg", 1_700_000_000_000L, true);
        photo(2, "b.jpg", 1_700_000_100_000L, true);
        JalriViaSelectActivity select = Robolectric.buildActivity(JalriViaSelectActivity.class,
                new Intent(context, JalriViaSelectActivity.class)).setup().get();
        JalriViaGalleryFragment gallery = (JalriViaGalleryFragment) select.getSupportFragmentManager()
                .findFragmentByTag("gallery_fragment");
        waitFor(() -> gallery.loaded);
        gallery.getView().findViewById(R.id.v_select_all_area).performClick();
        gallery.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JalriViaPreviewFragment preview = (JalriViaPreviewFragment) select.getSupportFragmentManager()
                .findFragmentByTag("preview_fragment");

        // detaching and attaching again destroys the view and creates it anew, as the framework does
        select.getSupportFragmentManager().beginTransaction().detach(preview).commitNow();
        select.getSupportFragmentManager().beginTransaction().attach(preview).commitNow();

        // Both the selection and the gallery strip must still hold the two photos after the view
        // is rebuilt.
        assertEquals(2, preview.selectedPhotos.size());
        assertEquals(2, preview.galleryAdapter.items.size());
    }
}
