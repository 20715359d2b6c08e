package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

/**
 * One object used for three callbacks; the type of target has to match whichever callback is
 * called.
 */
public final class WhiteListClickListener
implements TitleBar.h_2,
LazyValue,
ListenerSet.Event {
    public final Object target;

    public WhiteListClickListener(Object object) {
        this.target = object;
    }

    @Override
    public void c(View view) {
        Context wifiSecurityMainActivity = (WifiSecurityMainActivity) this.target;
        int mode = WifiSecurityMainActivity.DEFAULT_MODE;
        Intent intent = new Intent(wifiSecurityMainActivity, WifiSecurityWhiteListActivity.class);
        wifiSecurityMainActivity.startActivity(intent);
    }

    @Override
    public Object get() {
        // Used as a lazy value; the target must be an InternalGAMAd.
        return GAMLoader.c((InternalGAMAd) this.target);
    }

    @Override
    public void invoke(Object object) {
        // Used as a listener event; the target must be a player state.
        SimpleBasePlayer.g((SimpleBasePlayer.State) this.target, (Player.Listener) object);
    }
}
