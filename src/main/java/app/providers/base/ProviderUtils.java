/*
 * Shared helpers for the providers: a fixed-width text format for timestamp columns and a way to
 * give a cursor a notification URI of its own. The contract classes extend it to inherit
 * BaseColumns and these helpers.
 */
package app.providers.base;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.BaseColumns;

import java.util.UUID;

public class ProviderUtils implements BaseColumns {
	public final static String trueString = Boolean.TRUE.toString();
	public final static String falseString = Boolean.FALSE.toString();

	public static String formatTimestamp(long timestamp, boolean escape) {
		// Zero-pads to 20 characters, e.g. 1500 becomes 00000000000000001500, so for non-negative
		// values string order equals time order; escape adds SQL quoting for use inside statement
		// text.
		String timestampString = String.format("%020d", timestamp);
		return escape ? DatabaseUtils.sqlEscapeString(timestampString) :
						timestampString;
	}

	// Points the cursor's notification URI at a unique, random URI.
	public static void watchCursor(Context context, Cursor cursor) {
		// The scheme and path come from elapsed realtime and the authority from a random UUID.
		if (cursor != null) {
			cursor.setNotificationUri(context.getContentResolver(),
					new Uri.Builder().scheme(Long.toString(
							SystemClock.elapsedRealtime())).authority(
									UUID.randomUUID().toString()).appendPath(
											Long.toString(
													SystemClock.elapsedRealtime()))
													.build());
		}
	}
}
