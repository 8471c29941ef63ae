/*
 * Runs DatabaseUpdaterService's check and update actions synchronously against a local HttpServer.
 * The server serves the fields archive and lastModified, which each test sets before it triggers a
 * request. A check compares the served Last-Modified time with the newest question and stores the
 * result in UpdateSettings' pending flag. An update downloads the zip, merges its questions.sqlite
 * into the provider's tables, copies the files under images/, records the update time, clears the
 * flag and posts a notification. The UpdateSettings singleton is cleared in setUp, and the proxy
 * properties are removed in tearDown.
 */
package app.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import app.R;
import app.providers.questions.CategoriesContract;
import app.providers.questions.QuestionsContract;
import app.providers.questions.QuestionsDatabaseHelper;
import app.providers.questions.QuestionsProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the service against an update server inside the test, reached through the JVM's proxy
 * settings as the README describes.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdaterServiceTest {
    private Application app;
    private HttpServer server;
    /**
     * Stays empty until serveUpdate builds a zip; the handler reads the archive and lastModified
     * fields on every request, so a test can change them between runs.
     */
    private byte[] archive = new byte[0];
    private long lastModified;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        final java.lang.reflect.Field instance = UpdateSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match on the request path, so only the path of the service's update address has
        // to agree.
        server.createContext("/android-apps/questions_update.zip", exchange -> {
            // Last-Modified is written in RFC 1123 form in UTC, the date format HTTP uses.
            exchange.getResponseHeaders().add("Last-Modified",
                    DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(lastModified).atZone(ZoneOffset.UTC)));
            exchange.sendResponseHeaders(200, archive.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(archive);
            }
        });
        server.start();
        // These standard properties route plain http connections from HttpURLConnection through
        // the local server, which then answers as if it were the update host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that later tests in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Calls onHandleIntent on the test thread, so the work has finished before the assertions;
     * destroy then ends the service's lifecycle.
     */
    private void run(Intent intent) {
        final ServiceController<DatabaseUpdaterService> service = Robolectric.buildService(DatabaseUpdaterService.class, intent).create();
        service.get().onHandleIntent(intent);
        service.destroy();
    }

    private void check() {
        // This only queues the check intent, which Robolectric records; run then carries it out.
        DatabaseUpdaterService.startCheckingForUpdates(app);
        run(shadowOf(app).getNextStartedService());
    }

    @Test
    public void checkSetsThePendingFlagOnlyForANewerArchive() {
        // A 2020 archive is older than the newest bundled question, so no update is flagged.
        lastModified = Instant.parse("2020-01-01T00:00:00Z").toEpochMilli();
        check();
        assertFalse(DatabaseUpdaterService.hasUpdates(app));
        // Newer than the newest bundled question.
        lastModified = System.currentTimeMillis();
        check();
        assertTrue(DatabaseUpdaterService.hasUpdates(app));

        UpdateSettings.getInstance(app).setHasUpdates(false);
        // With the server gone, the check fails and leaves the cleared flag false.
        server.stop(0);
        check();
        assertFalse(DatabaseUpdaterService.hasUpdates(app));
    }

    @Test
    public void checkWithNoQuestionsCountsTheArchiveAsNewer() {
        // With no questions, there is nothing to compare against, so any archive counts as newer.
        app.getContentResolver().delete(QuestionsContract.getContentUri(app), null, null);
        lastModified = Instant.parse("2020-01-01T00:00:00Z").toEpochMilli();
        check();
        assertTrue(DatabaseUpdaterService.hasUpdates(app));
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /**
     * Takes name and value pairs and stores each value as its toString; an odd number of arguments
     * reads past the end and throws.
     */
    private static ContentValues values(Object... pairs) {
        final ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1].toString());
        }
        return values;
    }

    /**
     * A 4 by 4 PNG whose bytes are later compared with the unpacked image.
     */
    private byte[] picture() {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * Builds the zip: questions.sqlite is included only when asked for, and images/new.png is
     * always included. lastModified is set to now, so a check sees the archive as newer.
     */
    private void serveUpdate(boolean withDatabase, byte[] picture) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (withDatabase) {
                // Going through the provider's own helper gives the archive the same schema as the
                // live tables.
                final QuestionsDatabaseHelper helper = new QuestionsDatabaseHelper(app, "archive.sqlite");
                final SQLiteDatabase db = helper.getWritableDatabase();
                db.insert("categories", null, values("_id", 1, "name", "Natural science"));
                db.insert("categories", null, values("_id", 4, "name", "History"));
                db.insert("questions", null, values("_id", 1, "category_id", 1, "answer", "opt1", "opt1", "a", "opt2", "b",
                        "opt3", "c", "opt4", "d", "question", "Changed?"));
                db.insert("questions", null, values("_id", 20, "category_id", 4, "answer", "opt1", "opt1", "a", "opt2", "b",
                        "opt3", "c", "opt4", "d", "question", "New?", "question_image_uri", "new.png"));
                // The database is closed before its file is read, so the bytes copied into the zip
                // are complete.
                helper.close();
                put(zip, "questions.sqlite", Files.readAllBytes(app.getDatabasePath("archive.sqlite").toPath()));
            }
            put(zip, "images/new.png", picture);
        }
        archive = bytes.toByteArray();
        lastModified = System.currentTimeMillis();
    }

    /**
     * Gives the column's value from the first row, or null when the URI matches no row.
     */
    private String string(android.net.Uri uri, String column) {
        try (Cursor cursor = app.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Reads notification id 0, returning its title extra or, for any other key, its ticker text.
     */
    private CharSequence lastNotification(String extra) {
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = shadowOf(manager).getNotification(0);
        return Notification.EXTRA_TITLE.equals(extra) ? notification.extras.getCharSequence(extra) : notification.tickerText;
    }

    @Test
    public void updateImportsTheArchiveAndClearsTheFlag() throws IOException {
        final byte[] picture = picture();
        serveUpdate(true, picture);
        UpdateSettings.getInstance(app).setHasUpdates(true);
        final long before = System.currentTimeMillis();
        DatabaseUpdaterService.startUpdating(app);
        run(shadowOf(app).getNextStartedService());

        assertEquals("Natural science", string(CategoriesContract.buildItemUri(app, 1), "name"));
        assertEquals("History", string(CategoriesContract.buildItemUri(app, 4), "name"));
        assertEquals("Changed?", string(QuestionsContract.buildItemUri(app, 1), "question"));
        assertEquals("4", string(QuestionsContract.buildItemUri(app, 20), "category_id"));
        // Geography survives although the archive lacks category 2, so import merges rows by _id
        // instead of replacing the tables.
        assertEquals("Geography", string(CategoriesContract.buildItemUri(app, 2), "name"));
        final File image = new File(QuestionsProvider.getImageUri(app, "new.png").getPath());
        // The image is stored byte for byte at the path that getImageUri gives for its name.
        assertArrayEquals(picture, Files.readAllBytes(image.toPath()));
        assertTrue(UpdateSettings.getInstance(app).getLastUpdateTime() >= before);
        assertFalse(DatabaseUpdaterService.hasUpdates(app));
        assertEquals(app.getString(R.string.msg_finished_updating_database), lastNotification(Notification.EXTRA_TITLE));
    }

    @Test
    public void archiveWithoutDatabaseFailsAndKeepsTheFlag() throws IOException {
        serveUpdate(false, picture());
        UpdateSettings.getInstance(app).setHasUpdates(true);
        DatabaseUpdaterService.startUpdating(app);
        run(shadowOf(app).getNextStartedService());
        assertTrue(DatabaseUpdaterService.hasUpdates(app));
        // A failed update leaves the last update time at 0 and keeps the pending flag.
        assertEquals(0, UpdateSettings.getInstance(app).getLastUpdateTime());
        assertEquals(app.getString(R.string.msg_error_updating_database), lastNotification(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.msg_please_try_again_later), lastNotification("ticker"));
    }
}
