// Stand-in for androidx.work.impl.background.systemjob.SystemJobService (not served as a jar):
// WorkManager's JobService; no work is scheduled through it here, so each job finishes at once.
package androidx.work.impl.background.systemjob;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class SystemJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Always false, so each job ends at once; the library returns true and finishes the job
        // when its work completes.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
