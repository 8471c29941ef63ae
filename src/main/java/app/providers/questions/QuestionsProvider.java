/*
 * Serves the categories and questions tables through one provider, registering two authorities
 * with codes 1 and 2 for categories and 3 and 4 for questions, the odd code for the whole table
 * and the even one for a single row by id. On first helper creation a bundled SQLite file is
 * copied from raw resources and a bundled zip of images is unpacked into a private directory.
 * getImageUri maps an image file name stored with a question to a file URI inside that directory.
 * Each lookup method switches on the same four codes, which must stay in step with
 * BaseProvider.isCollection.
 */
package app.providers.questions;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.R;
import app.providers.base.BaseProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class QuestionsProvider extends BaseProvider {
	private final static String TAG = QuestionsProvider.class.getName();

	/**
	 * Returns null for a null or empty name; otherwise points into the images folder that
	 * createDbHelper fills, without checking that the file exists.
	 */
	public static Uri getImageUri(Context context, String imageFileName) {
		Uri imageUri = null;

		if (!TextUtils.isEmpty(imageFileName)) {
			File dbDir = context.getDir("database_questions_assets",
					Context.MODE_PRIVATE);
			imageUri = Uri.fromFile(new File(dbDir.getAbsolutePath() +
					File.separator + "images" + File.separator +
					imageFileName));
		}

		return imageUri;
	}

	// On first use, copies the bundled database and unpacks its images.
	@Override
	protected synchronized SQLiteOpenHelper createDbHelper() {
		// Copying happens only when this file is absent, so an existing database is kept across
		// restarts.
		File dbFile = getContext().getDatabasePath("questions.sqlite");

		if (!dbFile.isFile()) {
			if (!dbFile.getParentFile().isDirectory()) {
				dbFile.getParentFile().mkdirs();
			}

			// Streams the resource in 8 KB chunks; the nested finally blocks close the output and
			// then the input even when a read or write fails.
			InputStream in = new BufferedInputStream(getContext().getResources().
					openRawResource(R.raw.database_questions));

			try {
				try {
					OutputStream out = new BufferedOutputStream(
							new FileOutputStream(dbFile));

					try {
						byte[] buffer = new byte[8192];
						int count = -1;

						while ((count = in.read(buffer)) >= 0) {
							out.write(buffer, 0, count);
						}
					}
					finally {
						out.close();
					}
				}
				finally {
					in.close();
				}
			}
			catch (IOException ex) {
				// A failed copy is logged and its partial file deleted, so the helper below starts an
				// empty database rather than opening a broken one.
				Log.e(TAG, ex.getMessage(), ex);
				dbFile.delete();
			}

			File dbDir = getContext().getDir("database_questions_assets",
					Context.MODE_PRIVATE),
					imagesDir = new File(dbDir, "images");

			if (!imagesDir.isDirectory()) {
				imagesDir.mkdirs();
			}

			// Images are unpacked only in the same first-run branch, even when the database copy
			// failed, and are skipped if the directory could not be made.
			if (imagesDir.isDirectory()) {
				ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(
						getContext().getResources().openRawResource(R.raw.database_questions_images)));

				try {
					try {
						ZipEntry zipEntry = null;

						while ((zipEntry = zipIn.getNextEntry()) != null) {
							try {
								// Entry names are resolved relative to the images directory, so
								// nested names get their subfolders created below it.
								File zipEntryFile = new File(imagesDir, zipEntry.
										getName());

								if (zipEntry.isDirectory()) {
									zipEntryFile.mkdirs();
								}
								else {
									if (zipEntryFile.getParentFile().isDirectory() ||
											zipEntryFile.getParentFile().mkdirs()) {
										OutputStream out = new BufferedOutputStream(
												new FileOutputStream(zipEntryFile));

										try {
											byte[] buffer = new byte[8192];
											int count = -1;

											// zipIn.read returns -1 at the end of the current
											// entry, so this loop copies exactly one file.
											while ((count = zipIn.read(buffer)) >= 0) {
												out.write(buffer, 0, count);
											}
										}
										finally {
											out.close();
										}
									}
								}
							}
							finally {
								// closeEntry skips any unread data of the entry before the next
								// getNextEntry.
								zipIn.closeEntry();
							}
						}
					}
					finally {
						zipIn.close();
					}
				}
				catch (IOException ex) {
					// A failed unpack is only logged; files already written stay and the helper is
					// still returned.
					Log.e(TAG, ex.getMessage(), ex);
				}
			}
		}

		// If the copy failed and its file was deleted, the helper's onCreate builds empty tables
		// instead of opening the bundled data.
		return new QuestionsDatabaseHelper(getContext(), "questions.sqlite");
	}

	@Override
	protected void addUris(UriMatcher uriMatcher) {
		uriMatcher.addURI(CategoriesContract.getAuthority(getContext()), null,
				1);
		uriMatcher.addURI(CategoriesContract.getAuthority(getContext()),
				"#", 2);
		uriMatcher.addURI(QuestionsContract.getAuthority(getContext()), null,
				3);
		uriMatcher.addURI(QuestionsContract.getAuthority(getContext()),
				"#", 4);
	}

	@Override
	protected String getTableName(int matchCode) {
		// Unknown codes yield null; the base class calls this only after ruling out NO_MATCH.
		String tableName = null;

		switch (matchCode) {
			case 1:
				tableName = "categories";
				break;
			case 2:
				tableName = "categories";
				break;
			case 3:
				tableName = "questions";
				break;
			case 4:
				tableName = "questions";
				break;
		}

		return tableName;
	}

	@Override
	protected Uri getContentUri(int matchCode) {
		Uri baseUri = null;

		switch (matchCode) {
			case 1:
				baseUri = CategoriesContract.getBaseContentUri(getContext());
				break;
			case 2:
				baseUri = CategoriesContract.getBaseContentUri(getContext());
				break;
			case 3:
				baseUri = QuestionsContract.getBaseContentUri(getContext());
				break;
			case 4:
				baseUri = QuestionsContract.getBaseContentUri(getContext());
				break;
		}

		return baseUri;
	}

	@Override
	protected String getDefaultSortOrder(int matchCode) {
		// Only category URIs get a default order, by name; question queries without an order stay
		// unsorted.
		String defaultSortOrder = null;

		switch (matchCode) {
			case 1:
				defaultSortOrder = "name";
				break;
			case 2:
				defaultSortOrder = "name";
				break;
		}

		return defaultSortOrder;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;

		// NO_MATCH or any other code leaves the type null.
		switch (matchCode(uri)) {
			case 1:
				type = CategoriesContract.getDirMimeType(getContext());
				break;
			case 2:
				type = CategoriesContract.getItemMimeType(getContext());
				break;
			case 3:
				type = QuestionsContract.getDirMimeType(getContext());
				break;
			case 4:
				type = QuestionsContract.getItemMimeType(getContext());
				break;
		}

		return type;
	}
}
