/*
 * Empties a directory named by the intent's "directory_path" extra and then deletes the directory
 * itself, on the worker thread that IntentService provides. The work runs as a foreground service.
 * On Android O and later a notification channel is created first, and a notification is posted
 * through startForeground. Each entry of the directory is then handed to FileCleaner, the
 * directory is removed, and the media scanner is told of the path. Last, the foreground state is
 * dropped along with its notification.
 */
package com.jk.click2cut.photocutbackground.Services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.jk.click2cut.photocutbackground.R;

import files.cleanup.FileCleaner;

import java.io.File;

/**
 * Service class to clean the directory specified in the intent.
 */
public class CleanDirectoryService extends IntentService {

    /**
     * Set from each incoming intent, so it holds the path of the most recent request.
     */
    public String directoryPath;

    public CleanDirectoryService() {
        // The name labels the worker thread that IntentService runs onHandleIntent on.
        super("CleanDirectoryService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The intent must carry a "directory_path" extra holding a String, since the value is cast
        // to one.
        Bundle bundle = intent.getExtras();
        this.directoryPath=(String)bundle.get("directory_path");

        File directory = new File(directoryPath);


        // Create channel to show notifications.
        String channelId  = "com.jk.click2cut.photocutbackground.Services.CleanDirectoryService";
        String channelName = "Channel One";
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder notificationBuilder;

        // Notification channels exist only from API 26, so earlier versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Creating a channel with an id that already exists does not add a second one, so
            // repeating this on every intent leaves a single channel.
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            notificationBuilder = new Notification.Builder(this);
        }

        //Show notification on clean folder process
        Notification notification = notificationBuilder.setContentTitle(getApplicationContext()
                .getResources().getString(R.string.cutter_clean_service_title))
                .setContentText(getApplicationContext().getResources().getString(R.string.cutter_clean_service_message))
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setTicker("Processing I..").build();

        // Promotes the service to the foreground with this notification; the id must be nonzero
        // and is the same for every request.
        startForeground(1337, notification);

        // Cleaning works on the cleaner's root, which is built from the same directory.
        FileCleaner fileCleaner=new FileCleaner(getApplicationContext(),directory);
        //Clean every entry of the directory.
        if (directory != null && directory.exists() && fileCleaner.root.isDirectory()) {
            // Only the direct children are passed on, so nested entries are whatever
            // FileCleaner.clean does with each child.
            File[] files = fileCleaner.root.listFiles();
            for (File file : files) {
                fileCleaner.clean(file);
            }
        }
        //Delete the parent directory.
        directory.delete();

        //Notify media scanner about the deleted files
        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(directory)));
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);


    }
}
