package app.main.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.view.contract.AppListView;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.sdk.Device;

public final class MultiCallback implements TitleBar.TitleClickListener, Executable, ListenerSet.Event {
    public final Object target;

    /**
     * Which of the three callbacks runs decides what target must be. execute needs a
     * Device.Builder, invoke needs a Metadata, and onTitleBarClick needs an
     * AppLicenseUpgradeActivity.
     */
    public MultiCallback(Object outerRef) {
        this.target = outerRef;
    }

    @Override
    public void execute(Object arg0) {
        ((Device.Builder) target).setFreemem((Long) arg0);
    }

    @Override
    public void invoke(Object arg0) {
        io.bidmachine.media3.exoplayer.j0_2.d_2.f((Metadata) target, (Player.Listener) arg0);
    }

    @Override
    public void onTitleBarClick(View titleBar) {
        AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
        ((AppListView) activity.presenter.getView()).setListEnabled(true);
    }

}
