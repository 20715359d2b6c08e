package app.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-app update manager: update calls go to the Play Store binding, and install state
 * listeners are kept in the module's registry as well as registered there.
 */
public final class UpdateManager implements AppUpdateManager {
    public final AppUpdateManager service;
    /**
     * A copy-on-write list, so it can be iterated while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<InstallStateUpdatedListener> listeners;

    public UpdateManager(AppUpdateManager service, CopyOnWriteArrayList<InstallStateUpdatedListener> listeners) {
        this.service = service;
        this.listeners = listeners;
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return service.getAppUpdateInfo();
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        // Added to both the registry and the service, and removed from both, so the two stay in
        // step. Registering one listener twice puts it in the list twice; each unregister removes
        // one copy.
        listeners.add(listener);
        service.registerListener(listener);
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
        service.unregisterListener(listener);
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // True when the update flow was started.
        return service.startUpdateFlowForResult(info, updateType, activity, requestCode);
    }

    @Override
    public Task<Void> completeUpdate() {
        return service.completeUpdate();
    }
}
