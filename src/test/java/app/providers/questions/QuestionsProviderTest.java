/*
 * Robolectric tests for the questions content provider, run against its bundled database. The
 * first query copies the packaged questions.sqlite into the app's database folder and unpacks the
 * images it refers to. The bundle holds three categories (1 Science, 2 Geography, 3 Mathematics)
 * and nine questions, three of them per category. The tests cover default and explicit sort
 * orders, item URIs narrowing a selection, MIME types, and inserts, updates and deletes. Every
 * change is recorded through change notifications, which notified() reads back in order.
 */
package app.providers.questions;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsProviderTest {
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    /**
     * Reads one column of every row, in the cursor's order, as strings; try-with-resources closes
     * the cursor.
     */
    private List<String> column(Uri uri, String column, String where, String order) {
        final List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[] {column}, where, null, order)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * Lists the URIs that the provider passed to notifyChange, in call order, as recorded by
     * ShadowContentResolver.
     */
    private List<Uri> notified() {
        final List<Uri> uris = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(resolver).getNotifiedUris()) {
            uris.add(notified.uri);
        }
        return uris;
    }

    @Test
    public void firstUseCopiesTheBundledDatabaseAndUnpacksItsImages() {
        // The image path can be computed before the file exists; the query below creates both the
        // database and the image.
        final File image = new File(QuestionsProvider.getImageUri(app, "placeholder.png").getPath());
        assertFalse(app.getDatabasePath("questions.sqlite").exists());
        assertFalse(image.exists());
        assertEquals(9, column(QuestionsContract.getContentUri(app), "_id", null, null).size());
        assertTrue(app.getDatabasePath("questions.sqlite").isFile());
        assertTrue(image.length() > 0);
        // An empty image name gives null rather than a directory path.
        assertNull(QuestionsProvider.getImageUri(app, ""));
    }

    @Test
    public void queriesWholeTablesAndRowsByIdInTheirDefaultOrder() {
        final Uri categories = CategoriesContract.getContentUri(app);
        // With no sort order, rows come back by name; sorting by _id shows the bundled ids 1
        // Science, 2 Geography, 3 Mathematics.
        assertEquals(List.of("Geography", "Mathematics", "Science"), column(categories, "name", null, null));
        assertEquals(List.of("Science", "Geography", "Mathematics"), column(categories, "name", null, "_id"));
        assertEquals(List.of("Geography"), column(CategoriesContract.buildItemUri(app, 2), "name", null, null));
        // Row 2 is Geography, so adding name='Science' to its item URI matches nothing: the
        // selection narrows the id rather than replacing it.
        assertEquals(List.of(), column(CategoriesContract.buildItemUri(app, 2), "name", "name='Science'", null));
        assertEquals(List.of("4", "5", "6"), column(QuestionsContract.getContentUri(app), "_id", "category_id=2", null));
        assertEquals(List.of("opt3"), column(QuestionsContract.buildItemUri(app, 7), "answer", null, null));
        // An unknown path gives a null cursor rather than an exception.
        assertNull(resolver.query(Uri.parse("content://com.minefen.android.questions/a/b"), null, null, null, null));
    }

    @Test
    public void typesTellTablesFromRows() {
        assertEquals("vnd.android.cursor.dir/vnd.com.minefen.android.categories", resolver.getType(CategoriesContract.getContentUri(app)));
        assertEquals("vnd.android.cursor.item/vnd.com.minefen.android.categories", resolver.getType(CategoriesContract.buildItemUri(app, 1)));
        assertEquals("vnd.android.cursor.dir/vnd.com.minefen.android.questions", resolver.getType(QuestionsContract.getContentUri(app)));
        assertEquals("vnd.android.cursor.item/vnd.com.minefen.android.questions", resolver.getType(QuestionsContract.buildItemUri(app, 1)));
        assertNull(resolver.getType(Uri.parse("content://com.minefen.android.questions/x")));
    }

    @Test
    public void insertsUpdatesAndDeletesWithTimestampsAndNotices() {
        final long before = System.currentTimeMillis();
        final ContentValues category = new ContentValues();
        category.put("name", "History");
        final Uri inserted = resolver.insert(CategoriesContract.getContentUri(app), category);
        // The new category takes id 4, after the three bundled rows.
        assertEquals(CategoriesContract.buildItemUri(app, 4), inserted);
        // Inserting into an item URI is refused with null.
        assertNull(resolver.insert(inserted, category));
        final String created = column(inserted, "date_created", null, null).get(0);
        // Twenty characters is wider than today's millisecond count, yet it parses as a number at
        // least equal to the start time, so the timestamp is stored padded to a fixed width.
        assertEquals(20, created.length());
        assertTrue(Long.parseLong(created) >= before);
        assertEquals(List.of(created), column(inserted, "date_modified", null, null));

        final ContentValues question = new ContentValues();
        for (String column : new String[] {"answer", "opt1", "opt2", "opt3", "opt4", "question"}) {
            question.put(column, column);
        }
        question.put("category_id", 4);
        final Uri insertedQuestion = resolver.insert(QuestionsContract.getContentUri(app), question);
        // The question takes id 10, after the nine bundled ones; each insert notifies the new
        // row's URI.
        assertEquals(QuestionsContract.buildItemUri(app, 10), insertedQuestion);
        assertEquals(List.of(inserted, insertedQuestion), notified());

        final ContentValues rename = new ContentValues();
        rename.put("name", "Old history");
        assertEquals(1, resolver.update(inserted, rename, null, null));
        // The row is renamed but not named Science, so the count is 0 and, as the later list
        // shows, no notice is sent.
        assertEquals(0, resolver.update(inserted, rename, "name='Science'", null));
        assertEquals(List.of("Old history"), column(inserted, "name", null, null));
        final ContentValues move = new ContentValues();
        move.put("category_id", 1);
        // The three questions of category 2 (ids 4 to 6) move to category 1.
        assertEquals(3, resolver.update(QuestionsContract.getContentUri(app), move, "category_id=2", null));
        assertEquals(1, resolver.update(insertedQuestion, move, null, null));
        // 7 = the 3 bundled in category 1, plus the 3 moved, plus the new question.
        assertEquals(7, column(QuestionsContract.getContentUri(app), "_id", "category_id=1", null).size());

        assertEquals(1, resolver.delete(insertedQuestion, null, null));
        assertEquals(0, resolver.delete(QuestionsContract.getContentUri(app), "category_id=2", null));
        // 6 is the 7 above less the question deleted just before.
        assertEquals(6, resolver.delete(QuestionsContract.getContentUri(app), "category_id=1", null));
        assertEquals(0, resolver.delete(CategoriesContract.buildItemUri(app, 1), "name='History'", null));
        assertEquals(1, resolver.delete(inserted, null, null));
        // Changes notify; an update or a selective delete that changes nothing does not.
        assertEquals(List.of(inserted, insertedQuestion, inserted, QuestionsContract.getContentUri(app), insertedQuestion,
                insertedQuestion, QuestionsContract.getContentUri(app), inserted), notified());
        // Category 1 survives its questions' deletion, and only History is gone, leaving the three
        // bundled rows.
        assertEquals(3, column(CategoriesContract.getContentUri(app), "_id", null, null).size());
    }

    @Test
    public void itemUrisKeepToTheirRowUnderASelectionWithOr() {
        final ContentValues rename = new ContentValues();
        rename.put("name", "Sciences");
        final String[] names = {"Science", "Geography"};
        // Both names match some row, yet only row 1 changes: read without grouping, "name=? OR
        // name=? AND _id=1" would also rename Geography, so the id must bound the whole selection.
        assertEquals(1, resolver.update(CategoriesContract.buildItemUri(app, 1), rename, "name=? OR name=?", names));
        assertEquals(List.of("Geography", "Mathematics", "Sciences"), column(CategoriesContract.getContentUri(app), "name", null, null));
        // Only question 1 goes, although the selection matches six rows, leaving 8 of 9.
        assertEquals(1, resolver.delete(QuestionsContract.buildItemUri(app, 1), "category_id=? OR category_id=?", new String[] {"1", "2"}));
        assertEquals(8, column(QuestionsContract.getContentUri(app), "_id", null, null).size());
    }
}
