/*
 * Runs one native ad load as a chain of steps that each return a Result: a WebView availability
 * check, the start of timing and metrics, then bid parsing, native ad model loading and asset
 * preparation, all done by the loader. The first step that fails ends the chain, and its failure
 * is returned. Only the WebView failure is reported to the listener here; the later steps are
 * given the listener themselves. On success the bid, model and assets are returned together.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.acm.TimerEvent
import com.moloco.sdk.internal.ErrorFactory
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.AdLoadListener
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RendererError
import kotlinx.coroutines.withContext

internal class LoadAdContinuation(
    private val loader: NativeAdLoader,
    private val loadTimer: TimerEvent,
    private val bidResponse: String,
    private val loadListener: AdLoadListener,
) {
    suspend operator fun invoke(): Result<NativeAdLoader.Loaded> {
        val metricRecorder = loader.metricRecorder
        // The WebView check runs before any timer or metric starts, so a missing WebView records
        // no load attempt.
        loader.webViewChecker.check().exceptionOrNull()?.let { error ->
            MolocoLogger.error(
                "NativeAdLoader",
                "WebView Error: ${error.message}",
                error,
                true
            )
            loadListener.onAdLoadFailed(
                ErrorFactory.create(
                    loader.adUnitId,
                    MolocoAdError.ErrorType.AD_LOAD_WEBVIEW_FAILED,
                    RendererError.WEBVIEW_NOT_AVAILABLE_ERROR
                ),
                null
            )
            return Result.failure(error)
        }
        // startTimeMs comes from the loader's time provider and is passed to both prepareAssets
        // and onAdLoaded, while loadTimer is stamped with the system clock.
        val startTimeMs = loader.timeProvider.currentTimeMillis()
        loadTimer.timer.startTime.set(System.currentTimeMillis())
        metricRecorder.start(loader.loadAdTimerEvent)
        metricRecorder.record(MetricEvent("load_ad_attempted").apply { put("ad_type", loader.adFormatType.name.lowercase()) })

        // getOrElse returns from invoke at once, which skips every later step and onAdLoaded.
        val bid = loader.loadBid(bidResponse, loadTimer, loadListener)
            .getOrElse { return Result.failure(it) }

        val nativeAdModel = loader.loadNativeAdModel(
            bid.adm,
            bid.ext.adData,
            loadListener
        ).getOrElse { return Result.failure(it) }

        val assets = loader.prepareAssets(
            bid.ext.adData,
            nativeAdModel,
            loadListener,
            startTimeMs
        ).getOrElse { return Result.failure(it) }

        // The listener is notified on the main thread.
        withContext(loader.dispatchers.main) {
            // onAdLoaded fires only once the bid, the native ad model and its assets have all
            // loaded, so no failure can follow a reported success.
            loadListener.onAdLoaded(
                createAdInfo(
                    loader.adUnitId,
                    bid.price
                ),
                startTimeMs,
                bid.ext.adData
            )
        }

        return Result.success(
            NativeAdLoader.Loaded(
                bid,
                nativeAdModel,
                assets
            )
        )
    }
}
