/*
 * Brings the local question bank up to date from a remote zip archive, running each request on the
 * worker thread of an intent service that holds a wake lock. A check request compares the server's
 * Last-Modified time with a local reference time and records the answer as a has-updates flag in
 * UpdateSettings. An update request repeats that comparison and then runs three steps in order. It
 * downloads the archive to a private file, unpacks the bundled SQLite file and any asset files,
 * and copies categories and then questions into the content providers. An ongoing notification
 * covers the work and is replaced by a success or error notice.
 */
package app.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import app.ActivityStartup;
import app.R;
import app.providers.questions.CategoriesContract;
import app.providers.questions.QuestionsContract;
import app.providers.questions.QuestionsDatabaseHelper;
import app.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DatabaseUpdaterService extends WakeLockIntentService
{
    private static final String TAG = DatabaseUpdaterService.class.getName();

    public static final String ACTION_START_UPDATING = TAG + ".start_updating";
    public static final String ACTION_CHECK_FOR_UPDATES = TAG + ".start_checking_for_updates";

    /**
     * Name of the private file the download is written to; onCreate resolves it with
     * getFileStreamPath.
     */
    private static final String UPDATE_ARCHIVE_FILE_NAME = "database_questions_updates_11ffb38f-f3c7-41ad-a5d9-7c8ce63a4e7d.zip";
    /**
     * Name of the SQLite file unpacked from the archive; onCreate resolves it in the databases
     * directory so that QuestionsDatabaseHelper can open it by this same name.
     */
    private static final String DATABASE_FILE_NAME = "database_questions_updates_54dc8119-d5be-4e57-ad99-f3339315ae78.sqlite";

    private UpdateSettings settings;

    /**
     * Both working files are deleted in onDestroy.
     */
    private File updateArchiveFile;
    private File databaseFile;

    /**
     * Queries the server only while the flag is false. Once the flag is true it stays true until
     * performUpdate succeeds, so a later offline or failed check never clears a known update.
     */
    private void checkForUpdates()
    {
        if (!settings.hasUpdates())
        {
            settings.setHasUpdates(isUpdateAvailable());
        }
    }

    public static void startUpdating(Context context)
    {
        context.startService(new Intent(ACTION_START_UPDATING, null, context, DatabaseUpdaterService.class));
    }

    /**
     * Copies each categories row of the downloaded database into the categories provider. Each row
     * is first updated by id with its name only, so existing rows keep their own dates. When no
     * provider row matched (a count of 0 or less), an insert carrying the id and both dates is
     * queued. Updates happen one by one right away, while the queued inserts are applied together
     * after the cursor ends.
     */
    private void updateCategories(SQLiteDatabase db) throws OperationApplicationException, RemoteException
    {
        Cursor cursor = null;

        try
        {
            cursor = db.query("categories", null, null, null, null, null, "_id");

            if ((cursor != null) && cursor.moveToFirst())
            {
                ContentResolver cr = getContentResolver();
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                do
                {
                    long   categoryId = cursor.getLong(cursor.getColumnIndex("_id"));
                    String name       = cursor.getString(cursor.getColumnIndex("name"));

                    ContentValues values = new ContentValues();
                    values.put("name", name);

                    int updated = cr.update(CategoriesContract.buildItemUri(this, categoryId), values, null, null);

                    if (updated <= 0)
                    {
                        values.put("_id", categoryId);
                        values.put("date_created",  cursor.getString(cursor.getColumnIndex("date_created")));
                        values.put("date_modified", cursor.getString(cursor.getColumnIndex("date_modified")));

                        // The insert keeps the downloaded _id, so a later import updates this same
                        // row instead of inserting it again.
                        operations.add(ContentProviderOperation.newInsert(CategoriesContract.getContentUri(this)).withValues(values).build());
                    }
                }
                while (cursor.moveToNext());

                // Applies only the inserts. If the batch throws, updates already made remain, and
                // the exception reaches importDatabase, which reports failure.
                cr.applyBatch(CategoriesContract.getAuthority(this), operations);
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Copies until read returns -1, then flushes and closes only the output stream, even when a
     * read or write throws. The input stays open, which lets extractArchive go on reading later
     * entries from the same zip stream.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream, int byteBufferSize) throws IOException
    {
        try
        {
            byte[] buffer = new byte[byteBufferSize];

            while (true)
            {
                int bytesRead = inputStream.read(buffer);

                if (bytesRead >= 0)
                {
                    outputStream.write(buffer, 0, bytesRead);
                }
                else
                {
                    break;
                }
            }

            outputStream.flush();
        }
        finally
        {
            outputStream.close();
        }
    }

    public static void startCheckingForUpdates(Context context)
    {
        context.startService(new Intent(ACTION_CHECK_FOR_UPDATES, null, context, DatabaseUpdaterService.class));
    }

    /**
     * Uses the same update-or-insert scheme as updateCategories, but an update writes every listed
     * column, dates included. Downloaded questions therefore overwrite the local text, options,
     * image uri and category_id. importDatabase runs this after updateCategories, so categories
     * from the same archive are already in the provider.
     */
    private void updateQuestions(SQLiteDatabase db) throws OperationApplicationException, RemoteException
    {
        Cursor cursor = null;

        try
        {
            cursor = db.query("questions", null, null, null, null, null, null);

            if ((cursor != null) && cursor.moveToFirst())
            {
                ContentResolver cr = getContentResolver();
                // These are read as strings whatever their stored type; category_id below is read
                // as a long.
                String[] textColumns = { "date_created",
                                         "date_modified",
                                         "answer",
                                         "opt1",
                                         "opt2",
                                         "opt3",
                                         "opt4",
                                         "question",
                                         "question_image_uri" };
                String[] longColumns = { "category_id" };
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                do
                {
                    ContentValues values = new ContentValues();

                    for (String column : textColumns)
                    {
                        values.put(column, cursor.getString(cursor.getColumnIndex(column)));
                    }

                    for (String column : longColumns)
                    {
                        values.put(column, cursor.getLong(cursor.getColumnIndex(column)));
                    }

                    long questionId = cursor.getLong(cursor.getColumnIndex("_id"));

                    int updated = cr.update(QuestionsContract.buildItemUri(this, questionId), values, null, null);

                    // _id is added only for an insert, so an update never rewrites the key.
                    if (updated <= 0)
                    {
                        values.put("_id", questionId);
                        operations.add(ContentProviderOperation.newInsert(QuestionsContract.getContentUri(this)).withValues(values).build());
                    }
                }
                while (cursor.moveToNext());

                cr.applyBatch(QuestionsContract.getAuthority(this), operations);
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only when the network is reachable and the archive's Last-Modified time is
     * later than a reference time. The reference is the stored last update time. When none is
     * stored (0), it is the newest date_modified among local questions, parsed as a number. For
     * example, with no stored time, a newest question date of 1500 and a header of 2000, 1500 <
     * 2000 gives true. A missing header becomes 0 and never counts as newer.
     */
    private boolean isUpdateAvailable()
    {
        boolean updateAvailable = false;

        if (NetworkUtils.isNetworkAvailable(this))
        {
            long  lastUpdateTime = settings.getLastUpdateTime();

            if (lastUpdateTime == 0)
            {
                Cursor cursor = null;

                try
                {
                    cursor = getContentResolver().query(QuestionsContract.getContentUri(this),
                                                        new String[]{ "MAX(date_modified)" },
                                                        null,
                                                        null,
                                                        null);

                    if ((cursor != null) && cursor.moveToFirst())
                    {
                        // convert the lastUpdateTime from String to long
                        try
                        {
                            lastUpdateTime = Long.parseLong(cursor.getString(0));
                        }
                        catch (NumberFormatException exc)
                        {
                            // no questions, or a date that is no number: it stays 0, so any archive is newer
                        }
                    }
                    else
                    {
                        // A null or empty cursor ends the check with false, without contacting the
                        // server.
                        return false;
                    }
                }
                finally
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }
            }

            try
            {
                HttpURLConnection connection = NetworkUtils.openConnection("http://updates.example/android-apps/questions_update.zip");

                try
                {
                    // Only headers are needed, so the body stream is closed unread. getInputStream
                    // throws on an HTTP error status, which sends control to the catch and leaves
                    // the result false.
                    connection.connect();

                    long lastModifiedArchiveTime = connection.getHeaderFieldDate("Last-Modified", 0);
                    InputStream inputStream = connection.getInputStream();

                    if (inputStream != null)
                    {
                        inputStream.close();
                    }

                    updateAvailable = (lastUpdateTime < lastModifiedArchiveTime);
                }
                catch (Throwable exc)
                {
                    Log.e(TAG, exc.getMessage(), exc);
                }
                finally
                {
                    connection.disconnect();
                }
            }
            catch (Throwable exc)
            {
                // This outer catch covers failures from openConnection, when there is no
                // connection to disconnect.
                Log.e(TAG, exc.getMessage(), exc);
            }
        }

        return updateAvailable;
    }

    /**
     * Shows the ongoing notice only after a fresh availability check succeeds. When nothing is
     * newer, nothing is shown. On success it stores the current time as the reference for later
     * checks and clears the flag; on failure both settings stay unchanged. The finally block
     * always replaces notification 0 with a dismissible one, so the ongoing notice goes away even
     * if a step throws.
     */
    @SuppressLint("InlinedApi")
    private void performUpdate()
    {
        if (isUpdateAvailable())
        {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            final String contentText = getString(R.string.msg_updating_database);

            PendingIntent contentIntent = PendingIntent.getService(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

            // Set the info for the views that show in the notification panel.
            Notification notification = new Notification.Builder(this)
                                                .setContentIntent(contentIntent)
                                                .setContentTitle(contentText)
                                                .setContentText(contentText)
                                                .setTicker(contentText)
                                                .setSmallIcon(R.drawable.ic_stat_notification)
                                                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_large))
                                                .setOngoing(true)
                                                .setWhen(System.currentTimeMillis())
                                                .build();

            // All done. Send this notification to nm in the system service.
            notificationManager.notify(0, notification);

            // Stays false unless all three steps return true, including when one of them throws.
            boolean success = false;

            try
            {
                // The order is required: extraction reads the file the download wrote, and import
                // reads the database file that extraction wrote.
                success = downloadArchive() && extractArchive() && importDatabase();
            }
            finally
            {
                if (success)
                {
                    // With a stored time, later checks no longer fall back to question dates.
                    settings.setLastUpdateTime(System.currentTimeMillis());
                    settings.setHasUpdates(false);
                }

                // Tapping the final notice reopens the app at ActivityStartup in a fresh task.
                contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, ActivityStartup.class).addFlags(
                                                          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                                          PendingIntent.FLAG_CANCEL_CURRENT);

                String newContentText  = success ? getString(R.string.msg_finished_updating_database) : getString(R.string.msg_error_updating_database);
                // On failure the ticker asks the user to try again later, while the title and text
                // report the error.
                String contentTickerText = success ? newContentText : getString(R.string.msg_please_try_again_later);

                notificationManager.notify(0, new Notification.Builder(this)
                                            .setContentIntent(contentIntent)
                                            .setContentTitle(newContentText)
                                            .setContentText(newContentText)
                                            .setTicker(contentTickerText)
                                            .setSmallIcon(R.drawable.ic_stat_notification)
                                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_large))
                                            .setOngoing(false)
                                            .setAutoCancel(true)
                                            .setWhen(System.currentTimeMillis())
                                            .build());
            }
        }
    }

    public static boolean hasUpdates(Context context)
    {
        return UpdateSettings.getInstance(context).hasUpdates();
    }

    /**
     * Streams the archive body into updateArchiveFile with an 8 KB buffer, replacing any earlier
     * file. Any failure is logged and yields false, an HTTP error status included. The connection
     * is always disconnected once it was opened.
     */
    private boolean downloadArchive()
    {
        boolean result = false;

        try
        {
            HttpURLConnection connection = NetworkUtils.openConnection("http://updates.example/android-apps/questions_update.zip");

            try
            {
                connection.connect();

                InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                try
                {
                    copyStream(inputStream, new BufferedOutputStream(new FileOutputStream(updateArchiveFile)), 8192);
                    // Returning here still runs both finally blocks, which close the input and
                    // disconnect.
                    return true;
                }
                finally
                {
                    inputStream.close();
                }
            }
            catch (Throwable exc)
            {
                Log.e(TAG, exc.getMessage(), exc);
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch (IOException exc)
        {
            // ignore
        }

        return result;
    }

    /**
     * Unpacks every file entry. The entry named questions.sqlite goes to databaseFile, and every
     * other entry goes under a private app directory with its relative path kept. Returns true
     * after the last entry. Returns false if the archive is missing or unreadable, or on an I/O
     * error. Entries that cannot be placed are skipped without failing the whole extraction.
     */
    private boolean extractArchive()
    {
        if (!updateArchiveFile.isFile() || !updateArchiveFile.canRead())
        {
            return false;
        }

        try
        {
            File assetDir = null;

            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(updateArchiveFile)));

            try
            {
                while (true)
                {
                    // getNextEntry returns null after the last entry, which leads to the break
                    // below.
                    ZipEntry zipEntry = zipInputStream.getNextEntry();

                    if (zipEntry != null)
                    {
                        if (zipEntry.isDirectory())
                        {
                            zipInputStream.closeEntry();
                            continue;
                        }

                        BufferedOutputStream outputStream = null;

                        // Only this exact name at the archive root matches; the same name inside a
                        // folder is treated as an asset.
                        if ("questions.sqlite".equals(zipEntry.getName()))
                        {
                            outputStream = new BufferedOutputStream(new FileOutputStream(databaseFile));
                        }
                        else
                        {
                            if (assetDir == null)
                            {
                                // Created on the first non-database entry; getDir normally creates
                                // the directory, and the check below skips the entry if it still
                                // is not one.
                                assetDir = getDir("database_questions_assets", MODE_PRIVATE);

                                if (!assetDir.isDirectory() && !assetDir.mkdirs())
                                {
                                    continue;
                                }
                            }

                            File assetFile = new File(assetDir, zipEntry.getName());

                            // skip entries whose names lead outside the asset directory
                            if (!assetFile.getCanonicalPath().startsWith(assetDir.getCanonicalPath() + File.separator))
                            {
                                continue;
                            }

                            // Creates missing parent folders for nested names such as
                            // images/a.png, and skips the entry if that fails.
                            if (assetFile.getParentFile().isDirectory() || assetFile.getParentFile().mkdirs())
                            {
                                outputStream = new BufferedOutputStream(new FileOutputStream(assetFile));
                            }
                            else
                            {
                                continue;
                            }
                        }

                        copyStream(zipInputStream, outputStream, 8192);
                        zipInputStream.closeEntry();
                        continue;
                    }

                    break;
                }

                return true;
            }
            finally
            {
                zipInputStream.close();
            }
        }
        catch (IOException exc)
        {
            Log.e(TAG, exc.getMessage(), exc);
        }

        return false;
    }

    /**
     * Opens the unpacked file through QuestionsDatabaseHelper under DATABASE_FILE_NAME, the same
     * name databaseFile was built from. It copies categories before questions. Any exception is
     * logged and yields false, and the database and helper are closed either way.
     */
    private boolean importDatabase()
    {
        if (!databaseFile.isFile() || !databaseFile.canRead())
        {
            return false;
        }

        try
        {
            QuestionsDatabaseHelper helper = new QuestionsDatabaseHelper(this, DATABASE_FILE_NAME);

            try
            {
                SQLiteDatabase db = helper.getReadableDatabase();

                try
                {
                    updateCategories(db);
                    updateQuestions(db);
                    return true;
                }
                finally
                {
                    db.close();
                }
            }
            finally
            {
                helper.close();
            }
        }
        catch (Throwable exc)
        {
            Log.e(TAG, exc.getMessage(), exc);
        }

        return false;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        settings = UpdateSettings.getInstance(this);
        updateArchiveFile = getFileStreamPath(UPDATE_ARCHIVE_FILE_NAME);
        databaseFile = getDatabasePath(DATABASE_FILE_NAME);
    }

    /**
     * IntentService stops itself once its queue is empty, so the working files do not outlast a
     * finished run. They are deleted before the base class releases the wake lock.
     */
    @Override
    public void onDestroy()
    {
        databaseFile.delete();
        updateArchiveFile.delete();
        super.onDestroy();
    }

    /**
     * Intents are handled one at a time on the worker thread, so a check and an update never
     * overlap within this service; null intents and unknown actions are ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        if (ACTION_CHECK_FOR_UPDATES.equals(intent.getAction()))
        {
            checkForUpdates();
        }
        else if (ACTION_START_UPDATING.equals(intent.getAction()))
        {
            performUpdate();
        }
    }
}
