// Stands in for the AV engine SDK (com.lorlebex.sdk): the engine's background job service.
package com.lorlebex.sdk.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The engine's job service. Its interest-list upload needs the engine's cloud, which this
 * stand-in has not got, so each job ends at once with nothing to reschedule.
 */
public class TlJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
