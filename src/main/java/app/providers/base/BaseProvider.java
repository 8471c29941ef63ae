/*
 * Implements a generic SQLite-backed content provider: subclasses supply the URI patterns, table
 * names, content URIs and default sort orders, and this class routes query, insert, update and
 * delete through them. Each operation first maps the URI to an integer code, then treats codes 1
 * and 3 as whole tables and any other matched code as one row whose id is the last path segment.
 * The UriMatcher and database helper are built lazily on first use, so addUris and createDbHelper
 * run on the first request rather than in onCreate. Writes fill in the date columns when the
 * caller omits them and notify observers of the affected URI.
 */
package app.providers.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

public abstract class BaseProvider extends ContentProvider {
	private final static String TAG = BaseProvider.class.getName();

	private UriMatcher uriMatcher;
	private SQLiteOpenHelper dbHelper;

	/**
	 * Returns UriMatcher.NO_MATCH (-1) for URIs that fit no registered pattern; every operation
	 * checks for that before touching the database.
	 */
	protected int matchCode(Uri uri) {
		return getUriMatcher().match(uri);
	}

	protected abstract SQLiteOpenHelper createDbHelper();

	protected abstract void addUris(UriMatcher uriMatcher);

	/**
	 * Any code other than 1 and 3, including NO_MATCH, falls through to false and is handled as a
	 * single-row URI.
	 */
	protected boolean isCollection(int matchCode) {
		boolean isCollection = false;

		switch (matchCode) {
			case 1:
				isCollection = true;
				break;
			case 2:
				isCollection = false;
				break;
			case 3:
				isCollection = true;
				break;
			case 4:
				isCollection = false;
				break;
		}

		return isCollection;
	}

	/**
	 * Calls createDbHelper only while the field is null and reuses that helper on every later
	 * call.
	 */
	protected SQLiteOpenHelper getDbHelper() {
		if (dbHelper == null) {
			dbHelper = createDbHelper();
		}

		return dbHelper;
	}

	protected abstract String getTableName(int matchCode);

	/**
	 * NO_MATCH is the root code, so a URI that fits no pattern added by addUris matches -1.
	 */
	protected UriMatcher getUriMatcher() {
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			addUris(uriMatcher);
		}

		return uriMatcher;
	}

	protected abstract Uri getContentUri(int matchCode);

	protected abstract String getDefaultSortOrder(int matchCode);

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// -1 stays the result for an unmatched URI, so callers can tell an unknown URI from a
		// delete that removed zero rows.
		int count = -1;
		int matchCode = matchCode(uri);

		if (matchCode != UriMatcher.NO_MATCH) {
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			String tableName = getTableName(matchCode);

			if (isCollection(matchCode)) {
				count = db.delete(tableName, selection, selectionArgs);
			}
			else {
				// Item URIs restrict the delete to the id in the last path segment. Any caller
				// selection is ANDed on in parentheses, so its own OR cannot widen the delete.
				String idAppendix = BaseColumns._ID + "=" +
										uri.getLastPathSegment();
				String idSelection;

				if (selection != null) {
					idSelection = idAppendix + " AND (" + selection + ")";
				}
				else {
					idSelection = idAppendix;
				}

				count = db.delete(tableName, idSelection, selectionArgs);
			}

			// Observers are notified when rows went away, and also whenever no selection was
			// given, even if nothing was deleted.
			if ((count > 0) || (selection == null)) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}

		return count;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int matchCode = matchCode(uri);
		Uri createdUri = null;

		// Inserts are accepted only on collection URIs; an item or unmatched URI returns null
		// without writing.
		if ((matchCode != UriMatcher.NO_MATCH) && isCollection(matchCode)) {
			long currentTime = System.currentTimeMillis();

			// Missing date columns get the current time as a 20-digit padded string, while values
			// the caller supplied are kept; the caller's ContentValues is changed in place, so it
			// must not be null.
			for (String fieldName : new String[] {
													"date_created",
													"date_modified"
												}) {
				if (!values.containsKey(fieldName)) {
					values.put(fieldName, ProviderUtils.formatTimestamp(
							currentTime, false));
				}
			}

			long id = getDbHelper().getWritableDatabase().insert(
					getTableName(matchCode), null, values);

			// SQLiteDatabase.insert returns -1 on failure, in which case null is returned and no
			// notification is sent.
			if (id >= 0) {
				createdUri = ContentUris.withAppendedId(
						getContentUri(matchCode), id);
				getContext().getContentResolver().notifyChange(createdUri,
						null);
			}
		}

		return createdUri;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] strings, String where,
			String[] args, String order) {
		int matchCode = matchCode(uri);
		Cursor cursor = null;

		if (matchCode != UriMatcher.NO_MATCH) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String tableName = getTableName(matchCode);

			qb.setTables(tableName);

			// For an item URI the id test goes into the builder's own WHERE, which the builder
			// ANDs with the caller's selection.
			if (!isCollection(matchCode)) {
				qb.appendWhere(BaseColumns._ID + "=" +
						uri.getLastPathSegment());
			}

			// A null or empty order falls back to the subclass default, which may itself be null
			// and leave rows unsorted.
			if (TextUtils.isEmpty(order)) {
				order = getDefaultSortOrder(matchCode);
			}

			cursor = qb.query(getDbHelper().getReadableDatabase(),
					strings, where, args, null, null, order);

			// Registering the request URI lets the notifyChange calls made by the write methods
			// refresh this cursor.
			if (cursor != null) {
				cursor.setNotificationUri(getContext().getContentResolver(),
						uri);
			}
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] args) {
		int matchCode = matchCode(uri);
		int count = -1;

		if (matchCode != UriMatcher.NO_MATCH) {
			SQLiteDatabase db = getDbHelper().getWritableDatabase();

			// Every update stamps date_modified unless the caller set it, so matched rows get a
			// new time even when no other column changes.
			if (!values.containsKey("date_modified")) {
				values.put("date_modified",
						ProviderUtils.formatTimestamp(
								System.currentTimeMillis(), false));
			}

			String tableName = getTableName(matchCode);

			if (isCollection(matchCode)) {
				count = db.update(tableName, values, where, args);
			}
			else {
				String idAppendix = BaseColumns._ID + "=" +
										uri.getLastPathSegment();

				if (where != null) {
					where = idAppendix + " AND (" + where + ")";
				}
				else {
					where = idAppendix;
				}

				count = db.update(tableName, values, where, args);
			}

			// Unlike delete, update notifies only when at least one row changed.
			if (count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}

		return count;
	}
}
