/*
 * Marks a job being built as expedited.
 */
package app.jobs;

import android.app.job.JobInfo;

public final class JobInfoHelper {
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
