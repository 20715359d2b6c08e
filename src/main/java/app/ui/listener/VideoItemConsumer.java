/*
 * Records each compression result in the compressing activity's resultMap under the path of its
 * source item. A later result for the same path replaces the earlier one, and any input that is
 * not a CompressResult throws ClassCastException.
 */
package app.ui.listener;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import videomodel.CompressResult;

import java.util.function.Consumer;

public final class VideoItemConsumer implements Consumer
{
    public final VideoCompressingActivity activity;
    
    public VideoItemConsumer(final VideoCompressingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void accept(final Object o) {
        final CompressResult compressItem = (CompressResult)o;
        this.activity.resultMap.put(compressItem.item.path, compressItem);
    }
}
