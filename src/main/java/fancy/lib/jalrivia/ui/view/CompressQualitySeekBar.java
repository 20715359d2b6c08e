/*
 * A three-step quality picker built from an inflated SeekBar. Each step index selects a quality
 * from QUALITY_LEVELS. Changes go to QualitySeekBarListener, which reads the listener set through
 * setListener.
 */
package fancy.lib.jalrivia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import fancybattery.clean.security.phonemaster.R;

public class CompressQualitySeekBar extends FrameLayout {
    public final SeekBar seekBar;
    public QualityListener listener;
    /**
     * Index 0 gives 70, index 1 gives 50 and index 2 gives 30, so moving the bar to the right
     * gives a lower quality.
     */
    public static final int[] QUALITY_LEVELS = {70, 50, 30};

    public CompressQualitySeekBar(
        Context context, AttributeSet attributeSet
    ) {
        super(context, attributeSet, 0);
        this.seekBar = (SeekBar)
            LayoutInflater.from(context).inflate(
                R.layout.view_photo_compress_quality_seek_bar,
                this
            ).findViewById(
            R.id.sb_compress_quality
        );
        // The maximum is the last index, 2, so every step maps to an entry of the array.
        this.seekBar.setMax(
            QUALITY_LEVELS.length - 1
        );
        // The bar starts on index 1, which is quality 50.
        this.seekBar.setProgress(1);
        this.seekBar.setOnSeekBarChangeListener(
            new QualitySeekBarListener(this)
        );
    }

    @Override
    public void setEnabled(
        boolean enabled
    ) {
        super.setEnabled(enabled);
        this.seekBar.setEnabled(enabled);
    }

    public void setListener(QualityListener listener) {
        this.listener = listener;
    }

    /**
     * The interface declares no methods. QualitySeekBarListener reaches its target by casting
     * instead.
     */
    public interface QualityListener {}

}
