package app.main.listener;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.sdk.Device;

/**
 * One object serves several callback interfaces, and kind selects which target type applies. The
 * casts fail if kind and target do not match.
 */
public final class DispatchCallback implements Executable, ListenerSet.Event, p4.l_2.a_2, PerformCleanActivity.TaskResultCallback {
    public final int kind;
    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void a() {
        ((PhotoCompressingActivity.CompressCallback) this.target).activity.onCompressComplete();
    }

    @Override
    public void execute(Object obj) {
        ((Device.Builder) this.target).setIfv((String) obj);
    }

    @Override
    public void invoke(Object obj) {
        // kind 2 dispatches a CueGroup to a player listener. Every other kind passes the m4.v_2
        // target to the given listener.
        switch (this.kind) {
            case 2:
                io.bidmachine.media3.exoplayer.j0_2.d_2.c((CueGroup) this.target, (Player.Listener) obj);
                return;
            default:
                m4.v_2 payload = (m4.v_2) this.target;
                ((u4.b_2) obj).a(payload);
                return;
        }
    }

    /**
     * Always uses kind 3. source is not stored.
     */
    public DispatchCallback(u4.b_2.a_2 source, m4.v_2 payload) {
        this.kind = 3;
        this.target = payload;
    }
}
