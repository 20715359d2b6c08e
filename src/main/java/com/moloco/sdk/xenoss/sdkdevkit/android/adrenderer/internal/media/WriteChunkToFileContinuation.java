/*
 * Holds the suspended state of ChunkedMediaDownloaderImpl.writeChunkToFile between its suspension
 * points. L$0 to L$2 keep the downloader, the target File and a z_2 value, label keeps the resume
 * point, and result keeps the value handed in on resume. invokeSuspend stores that value and
 * re-enters writeChunkToFile with this object as its continuation. It declares IOException because
 * the re-entered method can throw it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import io.ktor.utils.io.z_2;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ChunkedMediaDownloaderImpl", f = "ChunkedMediaDownloader.kt", l = {275, 277}, m = "writeChunkToFile")
public final class WriteChunkToFileContinuation extends ContinuationImpl {
    public ChunkedMediaDownloaderImpl L$0;
    public File L$1;
    public z_2 L$2;
    public Object result;
    public final ChunkedMediaDownloaderImpl this$0;
    public int label;

    public WriteChunkToFileContinuation(ChunkedMediaDownloaderImpl chunkedMediaDownloaderImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chunkedMediaDownloaderImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) throws IOException {
        this.result = result;
        // Sets the top bit of label and leaves the lower bits, which still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        // The two value arguments are null; the resumed call gets its state from this
        // continuation's fields instead.
        return ChunkedMediaDownloaderImpl.writeChunkToFile(this.this$0, null, null, this);
    }
}
