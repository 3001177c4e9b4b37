package com.torvevel.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.session.SessionRegistry;

import com.torvevel.app.R;
import com.torvevel.app.ui.MainActivity;

import java.util.Collection;

/**
 * Foreground service that keeps the process alive while sessions are open. SessionRegistry starts
 * it on every added session and stops it when the last one goes.
 */
public final class SessionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int count = ((Collection) SessionRegistry.sessions.getValue()).size();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The channel is created by TorveVelApp at startup.
        Notification notification = new Notification.Builder(this, "session_channel")
                .setSmallIcon(R.drawable.ic_ssh)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(count == 1 ? "1 active session" : count + " active sessions")
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
