/*
 * Compresses a single image into a cached preview file so the preview can show its compressed path
 * and size. The cache name combines the source's modified time, media id and length with the
 * index. An existing file is therefore reused, while a changed source gets a new name. The model's
 * compressed fields are then set, and the model is posted back through the main handler.
 */
package app.jalrivia.task;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.applovin.impl.db_2;

import app.jalrivia.JalriViaController;

import fancy.lib.jalrivia.ui.presenter.JalriViaPreviewPresenter;

import java.io.File;

import app.main.listener.WindowInsetsHandler;

import app.gallery.ImageModel;

import app.servicestarter.FileSizeUtils;

public final class PreviewCompressRunnable implements Runnable {
    public final int type;
    public final Object presenter;
    public final Object imageModel;
    public final int index;

    public PreviewCompressRunnable(JalriViaPreviewPresenter presenter, ImageModel imageModel, int index) {
        this.type = 0;
        this.presenter = presenter;
        this.imageModel = imageModel;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                JalriViaPreviewPresenter presenter = (JalriViaPreviewPresenter) this.presenter;
                ImageModel imageModel = (ImageModel) this.imageModel;
                JalriViaController photoManager = presenter.photoManager;
                Bitmap.CompressFormat compressFormat = JalriViaController.getCompressFormat(imageModel);
                String imagePath = imageModel.path;
                File source = new File(imagePath);
                File previewDir = new File(photoManager.context.getExternalCacheDir(), "fancy");
                if (!TextUtils.isEmpty("photo_compress")) {
                    previewDir = new File(previewDir, "photo_compress");
                }
                FileSizeUtils.ensureDirExists(previewDir);
                File previewFile = new File(previewDir, WindowInsetsHandler.appendNumber(this.index, "-", new StringBuilder()
                        .append(source.lastModified() + (imageModel.mediaId + 45L))
                        .append("-")
                        .append(source.length())));
                // An existing preview file is reused without compressing again. index is passed
                // where JalriViaRunnable passes the quality.
                if (!previewFile.exists() && !JalriViaController.compressImage(
                        imagePath,
                        this.index,
                        previewFile,
                        compressFormat)) {
                    previewFile = null;
                    JalriViaController.log.d("Fail to compress image for preview: " + imagePath, null);
                }
                // When compression failed, the model keeps its previous compressed fields but is
                // still posted.
                if (previewFile != null) {
                    // If the preview is not smaller, the original path and size are reported, so
                    // the shown saving is zero rather than negative.
                    if (previewFile.length() < imageModel.size) {
                        imageModel.compressedPath = previewFile.getAbsolutePath();
                        imageModel.compressedSize = previewFile.length();
                    } else {
                        imageModel.compressedPath = imagePath;
                        imageModel.compressedSize = imageModel.size;
                    }
                }
                presenter.mainHandler.post(new db_2(1, presenter, imageModel));
                return;
            }
        }
    }

}
