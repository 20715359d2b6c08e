/*
 * Receives the Boolean result that is passed on after the ad step of the compressing screen. An
 * argument that is not a Boolean throws ClassCastException.
 */
package app.ui.listener;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = VideoCompressingActivity.DEFAULT_STATE;
    }
}
