package app.briribex;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancy.lib.common.ui.activity.PerformCleanActivity;

public final class AppsCleanCallback implements PerformCleanActivity.TaskResultCallback, EventListener.Factory {
    public final Object target;

    public AppsCleanCallback(Object target) {
        this.target = target;
    }

    @Override  // fancy.lib.common.ui.activity.PerformCleanActivity.TaskResultCallback
    public void onComplete() {
        ((AntivirusAppsActivity) this.target).onCleanComplete();
    }

    @Override  // com.applovin.shadow.okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }
}
