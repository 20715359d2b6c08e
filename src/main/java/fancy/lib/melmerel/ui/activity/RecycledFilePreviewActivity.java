/*
 * Shows one recycled photo full screen, found from a uuid passed in the intent, with its formatted
 * size and a back icon. The title bar and the two flags are left as fields for the click listeners
 * that receive this activity.
 */
package fancy.lib.melmerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;

import app.core3.RecycleBinDirs;
import app.servicestarter.ByteFormatter;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;

import cylevan.PreviewFinishClickListener;
import cylevan.PreviewSlideOutClickListener;


public class RecycledFilePreviewActivity extends AppBaseActivity {
    public String recycledPhotoUuid;
    public ViewGroup titleBar;
    public boolean isScaled = false;
    public boolean isFullscreen = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_recycled_photo_preview);

        Intent intent = this.getIntent();

        recycledPhotoUuid = intent.getStringExtra("recycled_photo_uuid");

        titleBar = findViewById(R.id.title_bar);

        View backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new PreviewFinishClickListener(this));

        TextView sizeTextView = findViewById(R.id.tv_size);
        // A missing extra leaves the uuid null, and it is passed on as is. File.length() reports 0
        // for a file that does not exist.
        File file = RecycleBinDirs.getWhatsappFile(this, recycledPhotoUuid);
        sizeTextView.setText(ByteFormatter.format(1, file.length()));

        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new PreviewSlideOutClickListener(this));

        RequestManager requestManager = Glide.with(this);
        // Glide loads the same File whose size is shown above.
        requestManager.load(file).into(photoView);
    }
}
