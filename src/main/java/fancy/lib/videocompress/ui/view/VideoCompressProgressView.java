/*
 * Combines a progress frame and a video thumbnail inflated from one layout and passes calls
 * through to them. setProgress forwards the percent to ProgressFrameView, and setThumb has Glide
 * load the image at the given path into the thumbnail.
 */
package fancy.lib.videocompress.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.servicestarter.AppUtils;

import fancybattery.clean.security.phonemaster.R;

public class VideoCompressProgressView extends FrameLayout {

    public final ProgressFrameView progressView;
    public final ImageView thumbView;
    public final int screenWidth;

    public VideoCompressProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with attachToRoot true adds the layout's views under this FrameLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_progress_video_compress, this, true);
        progressView = contentView.findViewById(R.id.v_progress_view);
        thumbView = contentView.findViewById(R.id.iv_video_thumb);
        screenWidth = AppUtils.getScreenSize(context).x;
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setThumb(String path) {
        Glide.with(getContext()).load(path).into(thumbView);
    }
}
