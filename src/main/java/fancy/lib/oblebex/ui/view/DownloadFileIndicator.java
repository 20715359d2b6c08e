/*
 * Small download badge that switches between a file icon, a circular progress ring and a paused
 * overlay according to a DownloadManager status code. setItem first applies the status to the
 * views' visibility. Running or paused items then update the ring, and other items load a
 * thumbnail or the default icon with Glide. updateProgress depends on setStatus having run first,
 * because it checks the ring's visibility and the stored status.
 */
package fancy.lib.oblebex.ui.view;

import android.app.DownloadManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import model.DownloadItem;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.CircularProgressBar;

import fancybattery.clean.security.phonemaster.R;

/**
 * The indicator for downloading files.
 *
 */
public class DownloadFileIndicator extends FrameLayout {

    public ImageView iconView;

    public CircularProgressBar progressView;

    public ImageView pausedIcon;

    /**
     * Last status passed to setStatus; it is STATUS_SUCCESSFUL after construction.
     */
    public int status;

    public DownloadFileIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        View root = inflater.inflate(R.layout.view_browser_download_file_indicator, this);
        iconView = root.findViewById(R.id.iv_icon);
        progressView = root.findViewById(R.id.pb_downloading);
        pausedIcon = root.findViewById(R.id.iv_paused);
        // Starts in the finished look: icon shown, ring and paused icon hidden.
        setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    public final void setItem(DownloadItem info) {
        // Must run before updateProgress, which returns at once unless the ring is already
        // visible.
        setStatus(info.status);

        int downloadStatus = info.status;
        if (downloadStatus == DownloadManager.STATUS_RUNNING || downloadStatus == DownloadManager.STATUS_PAUSED) {
            updateProgress(info.downloadedSize, info.totalSize);
        } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && info.isImage) {
            Glide.with(getContext()).load(info.filePath).centerCrop().placeholder(
                    R.drawable.ic_vector_browser_file).into(iconView);
        } else {
            // Every other case, such as a failed or pending download or a finished file that is
            // not an image, shows the generic file icon.
            Glide.with(getContext()).load(
                    R.drawable.ic_vector_browser_file).into(iconView);
        }
    }

    private void setStatus(int status) {
        this.status = status;

        if (status == DownloadManager.STATUS_RUNNING) {
            iconView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
            pausedIcon.setVisibility(GONE);
        } else if (status == DownloadManager.STATUS_PAUSED) {
            iconView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
            pausedIcon.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(VISIBLE);
            progressView.setVisibility(GONE);
            pausedIcon.setVisibility(GONE);
        }
    }

    private void updateProgress(long current, long total) {
        if (progressView.getVisibility() != VISIBLE) {
            return;
        }

        // Percent is current over total times 100, truncated by the int cast; for example 30 of
        // 120 bytes gives 25.
        if (total > 0) {
            progressView.setIndeterminate(false);
            progressView.setMax(100);
            float percentFloat = (float) current / total * 100;
            progressView.setProgress((int) percentFloat);
        } else {
            // With an unknown or zero total, a running download shows an indeterminate ring and a
            // paused one shows an empty ring.
            if (status == DownloadManager.STATUS_RUNNING) {
                progressView.setIndeterminate(true);
            } else {
                progressView.setIndeterminate(false);
                progressView.setProgress(0);
            }
        }
    }
}
