/*
 * Holds the suspended state of ChunkedMediaDownloaderImpl.downloadFullFile so the method can pick
 * up where it stopped after each suspension. L$0 to L$2 keep the downloader, the target File and a
 * c10.c_2 value across suspensions, label keeps the resume point, and result keeps the value
 * handed back on resume. invokeSuspend stores that value and re-enters downloadFullFile with this
 * object as its continuation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ChunkedMediaDownloaderImpl", f = "ChunkedMediaDownloader.kt", l = {293, 293}, m = "downloadFullFile")
public final class DownloadFullFileContinuation extends ContinuationImpl {
    public ChunkedMediaDownloaderImpl L$0;
    public File L$1;
    public c10.c_2 L$2;
    public Object result;
    public final ChunkedMediaDownloaderImpl this$0;
    public int label;

    public DownloadFullFileContinuation(ChunkedMediaDownloaderImpl chunkedMediaDownloaderImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chunkedMediaDownloaderImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits, which still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null; the state to resume with travels in this continuation's
        // L$ fields and result.
        return ChunkedMediaDownloaderImpl.downloadFullFile(this.this$0, null, null, this);
    }
}
