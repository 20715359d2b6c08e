/*
 * Inflates the fake force-stop dialog layout into itself and wires up its OK button. A tap goes to
 * FakeForceStopClickListener and a long press to FakeForceStopLongClickListener. Both read the
 * listener field at click time, so it must be set, as LockingView does right after finding this
 * view.
 */
package fancy.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public class FakeForceStopDialogView extends FrameLayout {
    public final TextView messageText;

    /**
     * Read by both button handlers on each click; while it is null, they do nothing.
     */
    public FakeForceStopListener listener;

    public FakeForceStopDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.view_fake_force_stop_dialog, this, true);
        messageText = root.findViewById(R.id.tv_message);

        Button okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new FakeForceStopClickListener(this));
        okButton.setOnLongClickListener(new FakeForceStopLongClickListener(this));
    }

    /**
     * 设置对话框上显示的消息
     *
     * @param msg 对话框上显示的消息
     */
    public void setDialogMessage(String msg) {
        messageText.setText(msg);
    }

    public void setFakeForceStopListener(FakeForceStopListener listener) {
        this.listener = listener;
    }

    public interface FakeForceStopListener {
    }
}
