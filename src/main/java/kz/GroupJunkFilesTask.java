/*
 * Buckets the files into FileGroups keyed by a relative-time label built from each file's
 * modifiedTime, one group per distinct label. The LinkedHashMap keeps the groups in the order each
 * label first appears, so group order follows the order of files. The presenter is told when
 * grouping starts, with taskId, and receives the list in onResult.
 */
package kz;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.presenter.MelmeRelJunkMessagePresenter.ScanCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.JunkFileFinder;

import app.melmerel.recycle.FileGroup;

import app.task.TrackedAsyncTask;

import app.ui.scroll.DisplayUtils;

public final class GroupJunkFilesTask extends TrackedAsyncTask<Void, Void, List<FileGroup>> {

    public JunkFileFinder finder;
    /**
     * A raw list; doWork casts each element to FileInfo, so any other element type throws
     * ClassCastException there.
     */
    public ArrayList files;
    public ScanCallback presenterCallback;

    @Override
    public final void onTaskStart() {
        if (presenterCallback != null) {
            presenterCallback.onGroupStart(taskId);
        }
    }

    @Override
    public final List<FileGroup> doWork(Void... params) {
        ArrayList<FileGroup> fileGroups = new ArrayList<>();

        LinkedHashMap<String, List<FileInfo>> name2Files = new LinkedHashMap<>();

        int i = 0;
        int j = files.size();

        String s;
        List v;
        ArrayList l;

        while (i < j) {
            FileInfo file = (FileInfo) files.get(i++);
            // The formatted label, not the exact timestamp, is the key, so files with different
            // times whose labels come out equal share one group.
            s = DisplayUtils.formatRelativeTime(finder.context, file.modifiedTime);
            v = name2Files.get(s);
            if (v == null) {
                l = new ArrayList();
                l.add(file);
                name2Files.put(s, l);
            } else {
                v.add(file);
            }
        }

        for (Map.Entry<String, List<FileInfo>> e : name2Files.entrySet()) {
            fileGroups.add(new FileGroup(e.getKey(), e.getValue()));
        }

        return fileGroups;
    }

    @Override
    public final void onResult(List<FileGroup> fileGroups) {
        if (presenterCallback != null) {
            presenterCallback.onGroupingFinished(fileGroups);
        }
    }
}
