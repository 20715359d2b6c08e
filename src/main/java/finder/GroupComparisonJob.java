package finder;

import app.core2.TaskRunner;
import app.duplicates.FindDuplicatesTask;

import elvifen.FileGroup;
import elvifen.GroupStats;

import fancy.lib.elvifen.model.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out one job per group of same-size files; a job splits its group by content digest and
 * each set of two or more equal files becomes a duplicate group, added to the results and the
 * totals (count of files and bytes, all copies included).
 */
public final class GroupComparisonJob implements TaskRunner.TaskCallback<GroupComparisonJob.CompareJob, List<FileGroup>> {
    public final DuplicateFileFinder finder;
    public final int groupCount;
    public final List<FileGroup> sameSizeGroups;
    public final GroupStats stats;
    public final List<FileGroup> duplicateGroups;

    /**
     * sameSizeGroups must hold at least groupCount groups. onTaskResult fills stats and
     * duplicateGroups.
     */
    public GroupComparisonJob(DuplicateFileFinder finder, int groupCount, List sameSizeGroups,
                              GroupStats stats, List duplicateGroups) {
        this.finder = finder;
        this.groupCount = groupCount;
        this.sameSizeGroups = sameSizeGroups;
        this.stats = stats;
        this.duplicateGroups = duplicateGroups;
    }

    @Override
    public CompareJob getTask(int index) {
        // Null tells the runner there are no more tasks.
        if (index >= groupCount) {
            return null;
        }
        return new CompareJob(sameSizeGroups.get(index));
    }

    @Override
    public void onTaskResult(int finishedTaskCount, CompareJob job, List<FileGroup> groups) {
        for (FileGroup group : groups) {
            duplicateGroups.add(group);
            stats.count += group.files.size();
            // Every copy counts: three equal files of 1000 bytes add 3 to count and 3000 to
            // totalSize.
            stats.totalSize += group.size * group.files.size();
        }
        // With no listener or task, the totals still add up; only the progress report is left out.
        FindDuplicatesTask task = finder.listener != null ? finder.listener.task : null;
        if (task != null) {
            FindDuplicatesTask.ProgressInfo info = task.new ProgressInfo();
            info.fileCount = stats.count;
            info.totalSize = stats.totalSize;
            FindDuplicatesTask.reportProgress(task, new FindDuplicatesTask.ProgressInfo[]{info});
        }
    }

    @Override
    public boolean isFinished(int finishedTaskCount) {
        return finishedTaskCount >= groupCount;
    }

    @Override
    public boolean isCancelled() {
        FindDuplicatesTask task = finder.listener != null ? finder.listener.task : null;
        return task != null && task.isCancelled();
    }

    /**
     * Compares the files of one same-size group.
     */
    public static final class CompareJob extends TaskRunner.Job<List<FileGroup>> {
        public final FileGroup group;

        public CompareJob(FileGroup group) {
            this.group = group;
        }

        @Override
        public List<FileGroup> compute() {
            // Insertion order keeps the groups in the order their first file appears in the size
            // group.
            Map<String, List<FileInfo>> byDigest = new LinkedHashMap<>();
            for (FileInfo file : group.files) {
                String digest = DuplicateFileFinder.digest(file.path);
                // A file that cannot be read joins no group.
                if (digest == null) {
                    continue;
                }
                List<FileInfo> same = byDigest.get(digest);
                if (same == null) {
                    same = new ArrayList<>();
                    byDigest.put(digest, same);
                }
                same.add(file);
            }
            List<FileGroup> result = new ArrayList<>();
            for (List<FileInfo> same : byDigest.values()) {
                // A digest held by only one file is not a duplicate.
                if (same.size() > 1) {
                    // Newest first, so "keep newest" keeps the first file of each group.
                    Collections.sort(same);
                    result.add(new FileGroup(group.size, same));
                }
            }
            return result;
        }
    }
}
