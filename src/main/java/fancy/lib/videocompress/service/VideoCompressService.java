/*
 * Keeps a foreground service with an ongoing, silent notification alive while the shared
 * VideoCompressManager works through its video list. onCreate takes the manager singleton, starts
 * a private HandlerThread and either schedules a delayed runnable when the manager's list is empty
 * or registers taskListener with the manager. It then creates the notification channel and goes
 * foreground. The listener posts selection and result events to the worker thread and stops the
 * service when the manager reports a loaded list. onDestroy removes the notification, unregisters
 * the listener and quits the thread, so the order in onCreate must be undone in reverse.
 */
package fancy.lib.videocompress.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.activity.m_2;
import androidx.core.app.NotificationCompat;

import channel.NotificationChannels;

import com.applovin.impl.ef_2;
import com.applovin.impl.ff_2;

import app.compress.VideoCompressManager;

import app.servicestarter.ForegroundService;

import fancy.lib.main.ui.activity.LandingActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Random;

import videomodel.CacheFile2;
import videomodel.CompressResult;

import app.toolbarnotification.NotificationSoundHelper;
import app.toolbarnotification.NotificationVibrationHelper;

public class VideoCompressService extends ForegroundService {
    public static final int DEFAULT_FLAG = 0;

    public final BinderForForeground binder = new BinderForForeground();

    /**
     * Created in onCreate and set back to null in onDestroy, so these are only usable between the
     * two; listener callbacks post through workerHandler.
     */
    public Handler workerHandler;
    public HandlerThread workerThread;
    public VideoCompressManager taskManager;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The id 230411 is repeated in startForegroundNotification and refreshNotification; all three
     * must stay equal so each post replaces the same notification instead of adding a second one.
     */
    @Override
    public final int getForegroundNotificationId() {
        return 230411;
    }

    @Override
    public final Notification createForegroundNotification() {
        return buildNotification();
    }

    @Override
    public final void startForegroundNotification() {
        startForeground(230411, buildNotification());
    }

    /**
     * Builds a fresh notification on every call from the custom progress layout, used both as the
     * small and the expanded view, with a tap action that opens LandingActivity and asks it to
     * jump to the compress result feature.
     */
    public final Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "video_compression");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.keep_notification_video_compress_progress);
        // On API 31 and above the app logo in the custom layout is hidden, while older versions
        // show it.
        if (Build.VERSION.SDK_INT >= 31) {
            remoteViews.setViewVisibility(R.id.keep_iv_logo, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.keep_iv_logo, View.VISIBLE);
        }
        Intent intent = new Intent(getApplicationContext(), LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "VideoCompressingNotification");
        intent.putExtra("to_feature", "video_compress_result");
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent activity = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(), intent, 201326592);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setSmallIcon(R.drawable.keep_ic_notification);
        // -1 is VISIBILITY_SECRET and 2 is PRIORITY_MAX in NotificationCompat, so the notification
        // stays off the lock screen but ranks high in the shade.
        builder.setVisibility(-1);
        builder.setPriority(2);
        long currentTimeMillis = System.currentTimeMillis();
        builder.setWhen(currentTimeMillis);
        builder.setContentIntent(activity);
        // Ongoing keeps the user from swiping it away while work runs; the null sound matches the
        // channel, which is created with sound and vibration turned off.
        builder.setOngoing(true);
        builder.setSound(null);
        return builder.build();
    }

    /** Posts the ongoing notification again, e.g. when the video being compressed changes. */
    public final void refreshNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            // Posting under the same id replaces the shown foreground notification with a freshly
            // built one.
            notificationManager.notify(230411, buildNotification());
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The manager is a process-wide singleton, so its videoList and listeners are the same
        // objects the UI activities see.
        this.taskManager = VideoCompressManager.getInstance(getApplicationContext());
        HandlerThread handlerThread = new HandlerThread("VideoCompressServiceWorker");
        this.workerThread = handlerThread;
        handlerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        // An empty list means no compression is queued, so the listener is not registered and a
        // runnable is scheduled 500 ms later on the worker thread instead.
        if (this.taskManager.videoList.isEmpty()) {
            this.workerHandler.postDelayed(new ef_2(this, 1), 500L);
        } else {
            this.taskManager.listeners.add(this.taskListener);
        }
        // The channel is created before startForegroundNotification because on API 26 and above a
        // notification posted to a channel that does not exist is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                NotificationChannel channel = NotificationChannels.create(getString(R.string.channel_name_video_compression));
                NotificationSoundHelper.disableSound(channel);
                NotificationVibrationHelper.disableVibration(channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
        startForegroundNotification();
    }

    /**
     * Initialized with the service instance, so it already exists when onCreate registers it;
     * progress ticks are ignored here and the other events are moved onto the worker thread rather
     * than handled on the caller's thread.
     */
    public final VideoCompressManager.CompressListener taskListener = new VideoCompressManager.CompressListener() {
        @Override
        public void onVideoSelected(CacheFile2 file) {
            workerHandler.post(new ff_2(VideoCompressService.this, 2));
        }

        @Override
        public void onListLoaded(ArrayList tasks) {
            // Once the manager reports its list as loaded, the service stops itself, which runs
            // onDestroy and unregisters this listener.
            stopSelf();
        }

        @Override
        public void onProgress(CacheFile2 file, int progress) {
        }

        @Override
        public void onResult(CompressResult task) {
            workerHandler.post(new m_2(VideoCompressService.this, 2));
        }
    };

    @Override
    public final void onDestroy() {
        // 1 = STOP_FOREGROUND_REMOVE
        stopForeground(1);
        // Unregistering before the thread is torn down keeps the manager from calling into a
        // listener whose workerHandler is about to be set to null.
        this.taskManager.listeners.remove(this.taskListener);
        // The null check makes a second onDestroy call harmless, since the first one already quit
        // the thread and cleared both fields.
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
            this.workerHandler = null;
        }
        super.onDestroy();
    }
}
