/*
 * Builds a platform notification together with a FloatingPopup window that can show the same
 * heads-up RemoteViews inside the app. NotificationBuilder wraps Notification.Builder, keeps
 * copies of the values it needs later (icon, title, text, priority, defaults, heads-up view) and
 * sets up channels on API 26 and later. Its build() returns a NotificationPopup holding the built
 * Notification and the heads-up view. postNotification posts through NotificationManager and, when
 * autoDismiss is set, calls show() on the main looper. show() keeps at most one popup and uses a
 * shared Handler timer that dismisses it 5000 ms after it appears or after the user last drags it.
 */
package app.notify.popup;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import app.notify.popup.window.BasePopup;
import app.notify.popup.window.FloatingPopup;
import app.strings.StringDecoder;

public class NotificationPopup {
    public Notification notification;
    public Context context;
    public RemoteViews views;
    public NotificationManager notificationManager;
    public FloatingPopup popup;
    /**
     * When true, postNotification also shows the in-app popup; build() copies useCustomPopup into
     * this flag.
     */
    public boolean autoDismiss = false;

    /**
     * Main-looper handler shared by the show() post and the auto-dismiss timer, so popup work and
     * removeCallbacks act on the same UI-thread queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // The popup may already be gone, because its dismiss listener clears this field.
            if (null != popup)
                popup.dismiss();
        }
    };

    public NotificationPopup(Context context, Notification notification, RemoteViews views) {
        this.context = context;
        this.notification = notification;
        this.views = views;
        this.notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));
    }



    @SuppressWarnings("deprecation")
    public void postNotification(int id) {
        notificationManager.notify(id, notification);
        if (autoDismiss) {
            // Posting runs show() on the main thread even when postNotification is called from
            // another thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    public final void show() {
        // The old popup's listener is cleared before detach so that its onDismiss cannot null the
        // new popup field or cancel the new timer.
        if (null != popup) {
            popup.setOnDismissListener(null);
            popup.detach();
            popup = null;
        }

        popup = new FloatingPopup(context, views, notification);

        popup.setOnDismissListener(new BasePopup.DismissListener() {
            @Override
            public void onDismiss() {
                popup.release();
                popup = null;
                // Cancels the pending auto-dismiss so it cannot fire for a popup that is already
                // gone.
                handler.removeCallbacks(dismissRunnable);
            }
        });

        popup.setStateDraggingListener(new FloatingPopup.StateDraggingListener() {
            @Override
            public void onStateDragging() {
                // A drag restarts the 5000 ms countdown; a drag at 4 s after show pushes dismissal
                // to 9 s after show.
                handler.removeCallbacks(dismissRunnable);
                handler.postDelayed(dismissRunnable, 5000);
            }
        });

        popup.show();
        // Starts the auto-dismiss countdown, which a drag restarts and a manual dismiss cancels.
        handler.postDelayed(dismissRunnable, 5000);
    }

    @SuppressWarnings("deprecation")
    public static class NotificationBuilder {
        public final NotificationManager notificationManager;
        public Notification.Builder builder;
        public Context context;
        public Notification notification;
        public RemoteViews headsUpView;

        public CharSequence contentText;
        public CharSequence contentTitle;
        public RemoteViews contentView;
        public RemoteViews bigContentView;
        public boolean useContentView = false;
        public boolean useBigContentView = false;
        public boolean useCustomPopup = false;
        /**
         * -1 marks defaults and priority as not set, so build() can tell whether to apply its
         * heads-up defaults.
         */
        public int defaults = -1;
        /**
         * Stays 0 until setSmallIcon runs, and buildCustomView skips the fallback view while it is
         * 0.
         */
        public int smallIconRes;
        public int priority = -1;
        public NotificationPopup popup;


        @SuppressWarnings("WeakerAccess")
        public NotificationBuilder(Context context, @Nullable String channelId) {

            // The application context is kept so that the builder and its popup never hold on to a
            // shorter-lived context.
            this.context = context.getApplicationContext();
            notificationManager =
                    (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));

            if (Build.VERSION.SDK_INT >= 26 && null != notificationManager) {


                // With no channel id, a shared default channel is created with high importance on
                // first use and reused after that.
                if (TextUtils.isEmpty(channelId)) {
                    // create an idiot proof 'default'
                    if (null == notificationManager.getNotificationChannel(StringDecoder.decode(""))) {
                        createChannel(StringDecoder.decode(""), StringDecoder.decode(""),
                                NotificationManager.IMPORTANCE_HIGH);
                    }

                    builder = new Notification.Builder(this.context, StringDecoder.decode(""));
                } else {
                    // A new channel uses its id as its display name as well.
                    if (null == notificationManager.getNotificationChannel(channelId)) {
                        // if this is a new channel set default properties
                        createChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    }

                    builder = new Notification.Builder(this.context, channelId);
                }
            } else {

                // Channels exist only from API 26, so older versions use the builder constructor
                // without a channel.
                builder = new Notification.Builder(this.context);
            }


        }



        //mirror the Android.Notification.BUILDER API + Popup Additional methods
        public NotificationBuilder setSmallIcon(int smallIconRes) {

            this.smallIconRes = smallIconRes;
            builder.setSmallIcon(smallIconRes);
            return this;
        }

        public NotificationBuilder setHeadsUpContentView(RemoteViews headsUpContentView) {

            this.headsUpView = headsUpContentView;
            // Below API 26 only the field is kept; build() and the popup read the view from this
            // field.
            if (Build.VERSION.SDK_INT >= 26)
                builder.setCustomHeadsUpContentView(headsUpContentView);

            return this;
        }

        public NotificationBuilder setSubText(CharSequence text) {
            // From N, the text is set as sub text; older versions show it as content info instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setSubText(text);
            } else {

                builder.setContentInfo(text);
            }
            return this;
        }

        public Notification getNotification() {
            return notification;
        }

        public NotificationBuilder setContentText(CharSequence text) {
            this.contentText = text;
            builder.setContentText(text);
            return this;
        }

        public NotificationBuilder setContentTitle(CharSequence title) {
            this.contentTitle = title;
            builder.setContentTitle(title);
            return this;
        }

        @Deprecated
        public NotificationBuilder setPriority(int priority) {
            this.priority = priority;
            builder.setPriority(priority);
            return this;
        }

        public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {

            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public NotificationBuilder setOngoing(boolean ongoing) {

            builder.setOngoing(ongoing);
            return this;
        }

        public NotificationBuilder setGroup(String group) {
            if (Build.VERSION.SDK_INT >= 20) {
                builder.setGroup(group);
            }
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent intent) {

            builder.setContentIntent(intent);
            return this;
        }

        public NotificationBuilder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            if (Build.VERSION.SDK_INT >= 14)
                builder.setProgress(max, progress, indeterminate);

            return this;
        }

        public NotificationBuilder setDefaults(int defaults) {
            this.defaults = defaults;
            builder.setDefaults(defaults);
            return this;
        }

       public NotificationBuilder setWhen(long when) {
            // From N, the timestamp is also switched on explicitly, besides setting its value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setShowWhen(true);
            }

            builder.setWhen(when);
            return this;
        }

        public NotificationBuilder setSound(Uri sound) {

            // On API 26 and later, sound is edited on the channel. getChannelId returns an empty
            // string until build() has run, so calls made before that fall through to the
            // builder's setSound.
            if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (null != channel) {
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
            } else {
                builder.setSound(sound);
            }

            return this;
        }

        public NotificationBuilder setVibrate(long[] pattern) {
            // Same channel-or-builder choice as setSound, applied to the vibration pattern.
            if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (null != channel) {
                    channel.setVibrationPattern(pattern);
                }
            } else {

                builder.setVibrate(pattern);
            }

            return this;
        }


        public NotificationPopup build() {

            // Only API 21 to 25 get these defaults. For example, on API 23 with setPriority never
            // called, priority is still -1, so PRIORITY_HIGH is applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                //apply heads-up defaults where none were set
                if (priority == -1) {
                    builder.setPriority(Notification.PRIORITY_HIGH);
                }

                if (defaults == -1) {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                }
            }
            notification = builder.build();


            // From Lollipop the stored heads-up view, which may be null, goes on the notification.
            // Older versions fall back to a generated view for the popup when useCustomPopup is
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                notification.headsUpContentView = headsUpView;
            else if (useCustomPopup) {
                // buildCustomView stores its view in headsUpView after the notification is built,
                // so only the popup created below receives it.
                buildCustomView();
            }

            if (useContentView)
                notification.contentView = contentView;

            // bigContentView is assigned only from API 16.
            if (useBigContentView && Build.VERSION.SDK_INT >= 16)
                notification.bigContentView = bigContentView;

            popup = new NotificationPopup(context, notification, headsUpView);
            // The popup shows itself on postNotification only when the custom popup was requested.
            popup.autoDismiss = useCustomPopup;
            return popup;
        }

        public NotificationPopup getPopup() {
            return popup;
        }

        ////install the default view if one isn't set on the builder instance but an icon is present
        public final void buildCustomView() {
            // The fallback layout is filled only when no heads-up view was set and an icon is
            // present, using the recorded title and text, which may be null.
            if (null == headsUpView && smallIconRes != 0) {
                final RemoteViews views = new RemoteViews(context.getPackageName(), NotifyLayoutIds.layoutId);
                views.setImageViewResource(ViewIds.iconId, smallIconRes);
                views.setTextViewText(ViewIds.titleId, contentTitle);
                views.setTextViewText(ViewIds.textId, contentText);
                setHeadsUpContentView(views);
            }
        }


        @TargetApi(Build.VERSION_CODES.O)
        public final void createChannel(String channelId, String notice, int importance) {
            // The notice text becomes the channel's user-visible name.
            NotificationChannel channel = new NotificationChannel(channelId, notice, importance);
            notificationManager.createNotificationChannel(channel);

        }

        public String getChannelId() {
            String channelId = "";
            // The empty string is kept before Android O and before build() has produced a
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != notification) {
                channelId = notification.getChannelId();
            }

            return channelId;
        }

    }
}
