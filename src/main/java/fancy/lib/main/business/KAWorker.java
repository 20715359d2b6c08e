/*
 * A WorkManager worker whose only job is to log the "name" string from its input data and report
 * success, so it never fails or retries; an absent key is logged as null.
 */
package fancy.lib.main.business;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core2.Logger;

public class KAWorker extends Worker {

    public static final Logger LOG = new Logger("KAWorker");

    public KAWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String str = "==> doWork, name: " + getInputData().getString("name");
        LOG.debug(str);
        return Result.success();
    }
}
