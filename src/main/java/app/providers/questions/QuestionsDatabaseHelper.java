/*
 * Creates the schema of the questions database: a categories table and a questions table whose
 * category_id refers to a category row. The schema is at version 1 and onUpgrade is empty, so
 * changes to either CREATE statement take effect only where the database file does not yet exist.
 */
package app.providers.questions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.providers.base.ProviderUtils;

public class QuestionsDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Both date columns default to timestamp 0, padded and quoted by ProviderUtils, so rows
	 * written without the provider's stamping sort before every real time.
	 */
	private final static String createCategoriesTable =
			"CREATE TABLE IF NOT EXISTS categories ( " +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
					"date_created TEXT NOT NULL DEFAULT " +
							ProviderUtils.formatTimestamp(0L, true) + ", " +
					"date_modified TEXT NOT NULL DEFAULT " +
							ProviderUtils.formatTimestamp(0L, true) + ", " +
					"name TEXT NOT NULL )";
	private final static String createQuestionsTable =
			"CREATE TABLE IF NOT EXISTS questions ( " +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
					"date_created TEXT NOT NULL DEFAULT " +
							ProviderUtils.formatTimestamp(0L, true) + ", " +
					"date_modified TEXT NOT NULL DEFAULT " +
							ProviderUtils.formatTimestamp(0L, true) + ", " +
					"answer TEXT NOT NULL, " +
					"category_id INTEGER NOT NULL, " +
					"opt1 TEXT NOT NULL, " +
					"opt2 TEXT NOT NULL, " +
					"opt3 TEXT NOT NULL, " +
					"opt4 TEXT NOT NULL, " +
					"question TEXT NOT NULL, " +
					"question_image_uri TEXT, " +
					"FOREIGN KEY(category_id) REFERENCES categories(_id) )";

	/**
	 * Passes no cursor factory and schema version 1.
	 */
	public QuestionsDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Turns on foreign key enforcement for this connection before the tables are created.
		db.execSQL("PRAGMA foreign_keys = ON;");
		db.execSQL(createCategoriesTable);
		db.execSQL(createQuestionsTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
