/*
 * Turns seek-bar steps into new preview requests: it maps the step index to a quality, and when
 * that quality differs from the fragment's current one, it stores the new quality and asks the
 * fragment's presenter to reload the preview.
 */
package fancy.lib.jalrivia.ui.view;

import android.widget.SeekBar;

import com.applovin.impl.af_2;

import app.actions.JalriViaPreviewFragment;

public final class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressQualitySeekBar owner;

    public QualitySeekBarListener(CompressQualitySeekBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        CompressQualitySeekBar.QualityListener qualityListener = this.owner.listener;
        // Until setListener has been called, moving the bar changes nothing.
        if (qualityListener != null) {
            int newQuality = CompressQualitySeekBar.QUALITY_LEVELS[i];
            // The listener must be an af_2 whose field a holds a JalriViaPreviewFragment, or the
            // casts throw ClassCastException.
            JalriViaPreviewFragment frag = (JalriViaPreviewFragment) ((af_2) qualityListener).a;
            // Moving back onto the quality already shown starts no new compression.
            if (frag.compressQuality != newQuality) {
                frag.compressQuality = newQuality;
                frag.presenterHolder.getPresenter().loadPreview(
                        frag.currentPhoto,
                        frag.compressQuality
                );
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
