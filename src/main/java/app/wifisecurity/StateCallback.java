package app.wifisecurity;

import app.permission.PermissionRequester;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import io.bidmachine.l2_2;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.utils.lazy.LazyValue;

/**
 * A single target object serves four roles. Each method casts it to a different type, so a given
 * instance is only valid for the role matching what it was built with.
 */
public final class StateCallback implements MediaCodecUtil.f_2, ListenerSet.Event, PermissionRequester.PermissionResultListener, LazyValue {

    public final Object target;

    public StateCallback(Object target) {
        this.target = target;
    }

    @Override // app.permission.PermissionRequester.PermissionResultListener
    public void onPermissionResult(boolean granted) {
        WifiSecurityMainView view = (WifiSecurityMainView) ((WifiSecurityMainPresenter) this.target).view;
        // The view may already be detached, in which case the result is dropped.
        if (view == null) {
            return;
        }
        view.showPermissionResult(granted);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return l2_2.a((String) this.target);
    }

    @Override // io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil.f_2
    public int getScore(Object obj) {
        return MediaCodecUtil.b((Format) this.target, (MediaCodecInfo) obj);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        SimpleBasePlayer.T((SimpleBasePlayer.State) this.target, (Player.Listener) obj);
    }
}
