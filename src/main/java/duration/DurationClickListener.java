package duration;

import android.view.View;

import app.recentapp.statistics.RecentAppDurationSheet;

/**
 * A row of the statistics-duration sheet: picks its time range (the kind given, e.g. 2 = today).
 */
public final class DurationClickListener implements View.OnClickListener {
    public final RecentAppDurationSheet sheet;
    public final int rangeType;

    public DurationClickListener(RecentAppDurationSheet sheet, int rangeType) {
        this.sheet = sheet;
        this.rangeType = rangeType;
    }

    @Override
    public final void onClick(View view) {
        // rangeType is passed on unchanged; the sheet decides what each kind means.
        sheet.applyDuration(rangeType);
    }
}
