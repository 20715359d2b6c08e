/*
 * Declares a final class typed as a codec scorer, a Mapper and an event listener, yet it defines
 * no fields or methods of its own.
 */
package app.codec;

import com.facebook.FacebookSdk;
import com.facebook.internal.k0_2;

import io.bidmachine.media3.common.MediaItem;

import analytics.Playback;
import events.EventHub;
import guard.ErrorGuard;
import platform.MediaUtil;
import transform.Mapper;
import worker.ExecutorHolder;
import worker.WorkerTask;

public final class SubtitleCodecScorer implements MediaCodecUtil.CodecScorer, com.facebook.internal.m_2.a_2, Mapper, EventHubEventAlias {
}
