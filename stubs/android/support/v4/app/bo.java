/*
 * Stand-in for the support library's notification builder; hands on to
 * android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class bo {
    private final Notification.Builder builder;

    public bo(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Content intent. */
    public bo a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Content title. */
    public bo c(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Content text. */
    public bo a(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Ticker text. */
    public bo b(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** Small icon. */
    public bo a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Large icon. */
    public bo a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** Ongoing. */
    public bo a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /** Auto-cancel. */
    public bo b(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** When. */
    public bo a(long when) {
        builder.setWhen(when);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
