/*
 * Posts and cancels system notifications built from a small fluent parameter object.
 * showNotification records each id in a static list and builds a high-priority notification with
 * sound, vibration and the app icons. On Android O and later it puts the notification on a channel
 * named "chat" whose id is the package name. cancelNotification cancels only ids in that list, so
 * it acts only on notifications shown through this class in the current process.
 */
package com.lorbevia.sugar.notification;

import com.lorbevia.sugar.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    private static List<Integer> activeIds = new ArrayList<>();
    public static void showNotification(NotificationParams params) {
        Context context = params.context;
        int id = params.id;
        // Duplicate ids are skipped, so each id appears once and a single cancel removes it.
        if (!activeIds.contains(id)){
            activeIds.add(id);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The vibration pattern lists off and on durations in milliseconds: wait 0, vibrate 500,
        // pause 1000, vibrate 1500; auto-cancel removes the notification when the user taps it.
        Notification.Builder builder = new Notification.Builder(context)

                .setContentTitle(params.title)//设置通知栏标题

                .setContentText(params.text) //设置通知栏显示内容
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())//设置时间
                .setSmallIcon(R.mipmap.ic_launcher)//设置通知图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.sugar_logo))
                .setVibrate(new long[]{0, 500, 1000, 1500}) //震动
                .setContentIntent(params.intent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));//设置通知方式、声音
        //通知渠道的id
        String id1 = context.getPackageName();
        //用户可以看到的通知渠道的名字.
        String name = "chat";
        // The channel is created on every call, and because its id is the package name, all
        // notifications from here share one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(id1);
            NotificationChannel mChannel = new NotificationChannel(id1, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Fields left unset stay null or 0, so a notification whose id was never set is posted under
     * id 0.
     */
    public static class NotificationParams {
        private PendingIntent intent;
        private Context context;
        private String title;
        private String text;
        private int id;

        public NotificationParams(Context context) {
            this.context = context;
        }

        public NotificationParams setText(String text) {
            this.text = text;
            return this;
        }

        public NotificationParams setId(int id) {
            this.id = id;
            return this;
        }

        public NotificationParams setIntent(PendingIntent intent) {
            this.intent = intent;
            return this;
        }
        public NotificationParams setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * The parameter is an Integer, so List.remove(Object) removes the matching value; an int would
     * call remove(int) and treat the id as a list index.
     */
    public static void cancelNotification(Context context, Integer id){
        if (activeIds.contains(id)){
            activeIds.remove(id);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}
