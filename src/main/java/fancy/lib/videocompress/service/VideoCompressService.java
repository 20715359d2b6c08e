package fancy.lib.videocompress.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.RemoteViews;

import androidx.activity.m_2;
import androidx.core.app.l_2;
import androidx.core.app.x_2;

import channel.NotificationChannels;

import com.applovin.impl.ef_2;
import com.applovin.impl.ff_2;

import compress.CompressManager;

import core.StarterService;

import fancy.lib.main.ui.activity.LandingActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Random;

import model.CacheFile2;
import model.CompressTask;

import app.toolbarnotification.NotificationSoundHelper;
import app.toolbarnotification.NotificationVibrationHelper;

public class VideoCompressService extends StarterService {
    public static final int DEFAULT_FLAG = 0;

    public final Binder binder = new Binder() {
        @Override
        public StarterService getService() {
            return VideoCompressService.this;
        }
    };

    public Handler workerHandler;
    public HandlerThread workerThread;
    public CompressManager taskManager;

    @Override
    public final Binder getBinder() {
        return binder;
    }

    @Override
    public final void startForegroundMode() {
        // The id must stay the same wherever this notification is updated or it will appear as a
        // second one.
        startForeground(230411, buildNotification());
    }

    /**
     * Builds the ongoing progress notification; the same RemoteViews serves both the collapsed and
     * expanded layouts, and tapping opens the compression result via LandingActivity.
     */
    public final Notification buildNotification() {
        x_2 builder = new x_2(this, "video_compression");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.keep_notification_video_compress_progress);
        // From API 31 the system draws the app icon in custom notifications, so the layout's own
        // logo is hidden to avoid showing it twice.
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
        builder.y = remoteViews;
        builder.z = remoteViews;
        builder.F.icon = R.drawable.keep_ic_notification;
        builder.x = -1;
        builder.j = 2;
        long currentTimeMillis = System.currentTimeMillis();
        builder.F.when = currentTimeMillis;
        builder.g = activity;
        builder.c(2, true);
        builder.e(null);
        return builder.a();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.taskManager = CompressManager.getInstance(getApplicationContext());
        HandlerThread handlerThread = new HandlerThread("VideoCompressServiceWorker");
        this.workerThread = handlerThread;
        handlerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        if (this.taskManager.tasks.isEmpty()) {
            // With no queued tasks the service has nothing to track, so the delayed job runs on
            // the worker thread instead of waiting on a listener that would never fire.
            this.workerHandler.postDelayed(new ef_2(this, 1), 500L);
        } else {
            // The listener is only registered when tasks exist; onDestroy removes it
            // unconditionally, which is harmless when it was never added.
            this.taskManager.listeners.add(this.taskListener);
        }
        // Notification channels exist only from API 26; the channel must be created before
        // startForeground posts a notification that names it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                l_2.c();
                NotificationChannel channel = NotificationChannels.create(getString(R.string.channel_name_video_compression));
                NotificationSoundHelper.disableSound(channel);
                NotificationVibrationHelper.disableVibration(channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Called last so the channel is in place; a started foreground service must reach
        // startForeground promptly or the system stops it.
        startForegroundMode();
    }

    public final CompressManager.TaskListener taskListener = new CompressManager.TaskListener() {
        @Override
        public void onTaskAdded(CacheFile2 file) {
            workerHandler.post(new ff_2(this, 2));
        }

        @Override
        public void onAllTasksFinished(ArrayList tasks) {
            // The service lives only as long as there is compression work; once every task ends it
            // stops itself, which runs onDestroy.
            stopSelf();
        }

        @Override
        public void onTaskProgress(CacheFile2 file, int progress) {
        }

        @Override
        public void onTaskStarted(CompressTask task) {
            workerHandler.post(new m_2(this, 2));
        }
    };

    @Override
    public final void onDestroy() {
        // 1 = STOP_FOREGROUND_REMOVE
        stopForeground(1);
        this.taskManager.listeners.remove(this.taskListener);
        // Quitting the looper ends the worker thread; the handler is cleared with it so nothing
        // posts to a dead queue.
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
            this.workerHandler = null;
        }
        super.onDestroy();
    }
}
