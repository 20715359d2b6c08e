package app.briribex;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.impl.ue_2;
import com.welvelix.common.ui.activity.WebViewActivity;

import fancy.lib.antivirus.ui.activity.AntivirusDeveloperActivity;

import io.bidmachine.l2_2;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

import y4.CodecInfo;
import y4.CodecSelectionUtil;
import app.torvetor.ItemView;

public final class MultiActionCallback implements ItemView.OnItemClickListener, LazyValue, ListenerSet.Event, SwipeRefreshLayout.OnRefreshListener, CodecSelectionUtil.ScoreProvider {
    public final Object target;

    public MultiActionCallback(Object target) {
        this.target = target;
    }

    @Override  // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ((WebViewActivity) this.target).webView.reload();
    }

    @Override  // app.torvetor.ItemView.OnItemClickListener
    public void onItemClick(ItemView itemView, int position, int id) {
        final AntivirusDeveloperActivity activity = (AntivirusDeveloperActivity) this.target;
        // Static read; only touches the activity class.
        int flags = AntivirusDeveloperActivity.DEFAULT_FLAG;
        if (id == 1) {
            (new Thread(
                    new ue_2(activity, 1))).start();
            Toast.makeText(activity, "Cleaning...", 0).show();
        }
    }

    @Override  // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return l2_2.c((String) this.target);
    }

    @Override  // y4.CodecSelectionUtil.ScoreProvider
    public int getScore(Object object) {
        final androidx.media3.common.a_2 format = (androidx.media3.common.a_2) this.target;
        final CodecInfo candidate = (CodecInfo) object;
        String id = candidate.mimeType;
        return !id.equals(format.m) && !id.equals(CodecSelectionUtil.getAlternativeMimeType(format)) ? 0 : !candidate.isFormatSupported(format, false) ? 0 : 1;
    }

    @Override  // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        SimpleBasePlayer.o((SimpleBasePlayer.State) this.target, (Player.Listener) listener);
    }
}
