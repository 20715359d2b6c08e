package com.ironsource;

import app.core2.Logger;
import app.melmerel.recycle.RecycledFileList;

import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.presenter.FileRecycleBinPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * The app's merged lambda (not ironSource code): the error consumer of a presenter's load stream,
 * logging the error to the presenter's logger; with the file recycle bin presenter as target, the
 * mapper of its load stream, grouping the recycled files by the days left before they expire.
 */
public final class yj_2 implements Consumer<Throwable>, Function<Object, Object> {
    /**
     * 24 × 60 × 60 × 1000 ms.
     */
    public static final long DAY_MS = 86400000L;
    /**
     * Recycled files count down from 7 days left.
     */
    public static final int KEEP_DAYS = 7;

    public final Object target;

    public yj_2(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Throwable error) {
        ((Logger) target).error(null, error);
    }

    @Override
    public final Object apply(Object request) {
        FileRecycleBinPresenter presenter = (FileRecycleBinPresenter) target;
        List<RecycledFile> files = presenter.recycleBinManager.getRecycledFiles();
        long now = System.currentTimeMillis();
        // Newest deletions first, so the groups run from the most days left to the fewest.
        Map<Integer, List<RecycledFile>> byDaysLeft = new LinkedHashMap<>();
        for (RecycledFile file : files) {
            // Whole days elapsed, rounded down: deleted 2.5 days ago gives 2, so 5 left; past 7
            // days it stays at 0. A deletion time in the future gives more than 7.
            int daysLeft = Math.max(0, KEEP_DAYS - (int) ((now - file.deletedTime) / DAY_MS));
            List<RecycledFile> group = byDaysLeft.get(daysLeft);
            if (group == null) {
                group = new ArrayList<>();
                byDaysLeft.put(daysLeft, group);
            }
            group.add(file);
        }
        // One list per days-left value; no recycled files gives an empty list.
        List<RecycledFileList> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<RecycledFile>> entry : byDaysLeft.entrySet()) {
            groups.add(new RecycledFileList(entry.getKey(), entry.getValue()));
        }
        return groups;
    }
}
