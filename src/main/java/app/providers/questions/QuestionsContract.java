/*
 * Builds the authority, content URIs and MIME types for the questions table, deriving the
 * authority from the app's package name plus ".questions" so it is different for each installed
 * package. QuestionsProvider registers its question patterns under this authority and returns
 * these MIME types from getType.
 */
package app.providers.questions;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import app.providers.base.ProviderUtils;

public class QuestionsContract extends ProviderUtils {
	public static final Uri buildItemUri(Context context, long id) {
		return ContentUris.withAppendedId(getBaseContentUri(context), id);
	}

	public static String getAuthority(Context context) {
		return context.getPackageName() + ".questions";
	}

	public static String getDirMimeType(Context context) {
		return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." +
				getAuthority(context);
	}

	public static String getItemMimeType(Context context) {
		return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." +
				getAuthority(context);
	}

	/**
	 * Builds the same authority-only URI as getBaseContentUri.
	 */
	public static final Uri getContentUri(Context context) {
		return new Uri.Builder().scheme(
				ContentResolver.SCHEME_CONTENT).authority(getAuthority(context)).
						build();
	}

	public static final Uri getBaseContentUri(Context context) {
		return new Uri.Builder().scheme(
				ContentResolver.SCHEME_CONTENT).authority(getAuthority(context)).
						build();
	}
}
