/*
 * Any start whose action is not stopAction, including the null intent of a sticky restart,
 * promotes the service to the foreground and then shows or refreshes a single floating ImageView
 * in the window manager. stopAction removes the view, leaves the foreground and stops the service.
 * The view reference is the only state: it is created once, reused on later starts so colour and
 * theme change in place, and cleared on removal so the next start adds a new view. onDestroy
 * removes it as well.
 */
package com.lornerex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lornerex.LorneRexApplication;
import com.longtaildogs.assisttouch.R;

/** Runs in the foreground and shows the floating button over other apps. */
public class LorneRexService extends Service {
    public static final String startAction = "com.truiton.foregroundservice.action.startforeground";
    public static final String stopAction = "com.truiton.foregroundservice.action.stopforeground";
    private static final String channelId = "floating_button";
    private static final int notificationId = 1;

    private ImageView floatingButton;

    /**
     * Binding is not offered; callers start the service with intents.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && stopAction.equals(intent.getAction())) {
            removeFloatingButton();
            stopForeground(true);
            stopSelf();
            // Not sticky, so the system does not recreate the stopped service.
            return START_NOT_STICKY;
        }
        startForeground(notificationId, buildNotification());
        showFloatingButton();
        // Sticky: after a kill the system may restart the service with a null intent, which shows
        // the button again.
        return START_STICKY;
    }

    public void onDestroy() {
        removeFloatingButton();
        super.onDestroy();
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later need a channel; creating it again with the same id only
            // updates it, so this step can repeat on every start.
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.ic_theme_0)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .build();
    }

    /** Shows the button in the stored colour and theme, or updates it when it is already shown. */
    private void showFloatingButton() {
        LorneRexApplication app = (LorneRexApplication) getApplication();
        // Reloading on every start is how a colour or theme chosen in a picker reaches a button
        // that is already shown.
        app.initConfig();
        if (floatingButton == null) {
            floatingButton = new ImageView(this);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // 56 dp in pixels; at density 2.0 the button is 112 by 112 px.
            int size = (int) (56 * getResources().getDisplayMetrics().density);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatingButton, params);
        }
        floatingButton.setBackgroundColor(app.getBackgroundColor());
        floatingButton.setImageResource(LorneRexApplication.iconThemes[app.getIconTheme()]);
    }

    private void removeFloatingButton() {
        if (floatingButton != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatingButton);
            floatingButton = null;
        }
    }
}
