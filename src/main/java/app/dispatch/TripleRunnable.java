/*
 * Packs one deferred call on a target and an argument into a Runnable; run() copies the fields to
 * locals, casts them for the chosen kind and forwards to an ad callback, a job service or a
 * messaging task. Kinds above 3 complete a TaskCompletionSource from the messaging instance's a()
 * result, turning a thrown exception into a failed task.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.pf_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

public final class TripleRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public TripleRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int localKind = kind;
        Object localArgument = argument;
        Object localTarget = target;
        switch (localKind) {
            case 0:
                LevelPlayNativeAd.f((LevelPlayNativeAd) localTarget, (AdInfo) localArgument);
                return;
            case 1:
                pf_2.c((TestSuiteActivity) localTarget, (LevelPlayBannerAdView) localArgument);
                return;
            case 2:
                ((MolocoUnityShowCallback) localTarget).onAdClicked(((MolocoAd) localArgument).getAdUnitId());
                return;
            case 3:
                {
                    JobService service = (JobInfoSchedulerService) localTarget;
                    JobParameters parameters = (JobParameters) localArgument;
                    int jobId = JobInfoSchedulerService.a;
                    // Passing false as needsReschedule tells JobScheduler the job is done and
                    // should not be rescheduled.
                    service.jobFinished(parameters, false);
                    return;
                }
            default:
                {
                    FirebaseMessaging messaging = (FirebaseMessaging) localTarget;
                    TaskCompletionSource source = (TaskCompletionSource) localArgument;
                    com.google.firebase.messaging.a_2 registry = FirebaseMessaging.m;
                    messaging.getClass();
                    // Each outcome of a() completes the source exactly once, its return value as
                    // the result or any Exception as the failure, so waiters are not left pending.
                    try {
                        source.setResult(messaging.a());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                    return;
                }
        }
    }
}
