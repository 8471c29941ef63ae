/*
 * Runs the category chooser and the quiz screen under Robolectric against the app's content
 * provider data and settings. Each test builds an activity with setup() and idles before reading
 * any view. The play, option and text helpers read ActivityPlay's fields to find the right or
 * wrong option and to check the count, colours, sound pool and vibrator. The tests expect
 * categories Geography, Mathematics and Science, with Geography at id 2 and Science at id 1 with
 * three questions.
 */
package app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.providers.questions.CategoriesContract;
import app.providers.questions.QuestionsContract;
import app.util.GameSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loaders then deliver on the main looper as soon as it idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undoes the inline executor from setUp so it does not carry into later tests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void chooserListsCategoriesByNameAndOpensTheTappedOne() {
        final ActivityCategoryChooser chooser = Robolectric.buildActivity(ActivityCategoryChooser.class).setup().get();
        // Idling after setup() lets the loader's cursor reach the adapter before the list is read.
        ShadowLooper.idleMainLooper();
        final ListView list = chooser.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes each call inflate a fresh row, so the text read does not
            // depend on rows on screen.
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // Geography is first yet has id 2 below, so rows come in name order, not id order.
        assertEquals(List.of("Geography", "Mathematics", "Science"), names);
        // A fresh row still carries its id tag and the adapter as click listener, so its click
        // starts ActivityPlay.
        list.getAdapter().getView(0, null, list).performClick();
        final Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPlay.class.getName(), play.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, so this also shows the extra was set.
        assertEquals(2L, play.getLongExtra(ActivityPlay.EXTRA_CATEGORY_ID, 0));
    }

    @Test
    public void chooserShowsTheEmptyTextWithoutCategories() {
        // Questions are removed first, then categories, each with no selection, leaving the
        // chooser nothing to load.
        app.getContentResolver().delete(QuestionsContract.getContentUri(app), null, null);
        app.getContentResolver().delete(CategoriesContract.getContentUri(app), null, null);
        final ActivityCategoryChooser chooser = Robolectric.buildActivity(ActivityCategoryChooser.class).setup().get();
        ShadowLooper.idleMainLooper();
        final TextView empty = chooser.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.text_no_categories), empty.getText().toString());
        assertEquals(View.GONE, chooser.findViewById(R.id.list).getVisibility());
    }

    /**
     * Starts ActivityPlay for one category through its own createIntent and idles so the questions
     * load before the caller reads anything.
     */
    private ActivityPlay play(long categoryId) {
        final ActivityPlay play = Robolectric.buildActivity(ActivityPlay.class, ActivityPlay.createIntent(app, categoryId)).setup().get();
        ShadowLooper.idleMainLooper();
        return play;
    }

    private static TextView option(ActivityPlay play, boolean right) {
        for (TextView option : play.optionViews) {
            // Compares the option's mapped column with correctAnswer against right: with right
            // true the first matching option is returned, with false the first that does not
            // match; finding none fails the test.
            if (play.correctAnswer.equals(play.optionColumnMap.get(option.getId())) == right) {
                return option;
            }
        }
        throw new AssertionError();
    }

    private String text(ActivityPlay play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    @Test
    public void quizMarksCountsAndScoresTheCategorysQuestions() {
        final ActivityPlay play = play(1);
        assertEquals("Science", play.getActionBar().getTitle());
        // Category 1 opens titled Science, on the first of its three questions.
        assertEquals("Question 1 of 3", text(play, R.id.questionCounter));
        final List<String> options = new ArrayList<>();
        for (TextView option : play.optionViews) {
            options.add(option.getText().toString());
        }
        // correctAnswer names a column, so the right text is read from the cursor's current row
        // under that name.
        assertTrue(options.contains(play.cursor.getString(play.cursor.getColumnIndex(play.correctAnswer))));
        // The first question has none before it, so Back starts disabled.
        assertFalse(play.findViewById(R.id.backButton).isEnabled());

        final TextView right = option(play, true);
        // A right answer raises correctCount to 1, sets the right background and text colour,
        // plays the correct sound and vibrates for 200 ms; the wrong options stop taking clicks.
        right.performClick();
        assertEquals(1, play.correctCount);
        assertEquals(app.getColor(R.color.answer_right_background), ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(app.getColor(R.color.option_text_right), right.getCurrentTextColor());
        assertTrue(shadowOf(play.soundPool).wasResourcePlayed(R.raw.audio_correct_answer));
        assertEquals(200L, shadowOf(play.vibrator).getMilliseconds());
        assertFalse(option(play, false).isClickable());

        play.findViewById(R.id.nextButton).performClick();
        assertEquals("Question 2 of 3", text(play, R.id.questionCounter));
        final TextView wrong = option(play, false);
        // A wrong answer leaves correctCount at 1, marks the choice wrong and also marks the right
        // option, so both show.
        wrong.performClick();
        assertEquals(1, play.correctCount);
        assertEquals(app.getColor(R.color.answer_wrong_background), ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(app.getColor(R.color.answer_right_background), ((ColorDrawable) option(play, true).getBackground()).getColor());
        assertTrue(shadowOf(play.soundPool).wasResourcePlayed(R.raw.audio_wrong_answer));

        play.findViewById(R.id.backButton).performClick();
        assertEquals("Question 1 of 3", text(play, R.id.questionCounter));
        // The answer given stays marked after moving back.
        assertEquals(app.getColor(R.color.answer_right_background), ((ColorDrawable) option(play, true).getBackground()).getColor());

        play.findViewById(R.id.nextButton).performClick();
        play.findViewById(R.id.nextButton).performClick();
        assertEquals("Question 3 of 3", text(play, R.id.questionCounter));
        // On the last question Next is off, and no score dialog shows until it is answered.
        assertFalse(play.findViewById(R.id.nextButton).isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        option(play, true).performClick();
        // Right on 1, wrong on 2 and right on 3 make the 2 of 3 in the message.
        final AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Final score: 2 of 3 right", shadowOf(score).getMessage().toString());
        score.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button and an idle the activity is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(play.isFinishing());
    }

    @Test
    public void quizFollowsTheSwitches() {
        // Both writes go to the preferences file the activity reads, so with both off before the
        // build ActivityPlay makes no sound pool and no vibrator.
        GameSettings.getInstance(app).setSoundsEnabled(false);
        GameSettings.getInstance(app).setVibrationEnabled(false);
        final ActivityPlay play = play(1);
        assertNull(play.soundPool);
        assertNull(play.vibrator);
        option(play, true).performClick();
        assertEquals(1, play.correctCount);
    }

    @Test
    public void backAsksBeforeLeavingTheQuiz() {
        final ActivityPlay play = play(2);
        // Back opens a confirm dialog instead of closing at once.
        play.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_confirm_cancelling_test), shadowOf(dialog).getMessage().toString());
        // "no" is the positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(play.isFinishing());
        play.onBackPressed();
        // The negative button is the one that leaves; after an idle the activity is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(play.isFinishing());
    }

    @Test
    public void categoryWithoutQuestionsShowsTheErrorAndCloses() {
        final ContentValues values = new ContentValues();
        values.put("name", "Empty");
        final Uri category = app.getContentResolver().insert(CategoriesContract.getContentUri(app), values);
        // The new category has only a name and no questions; its id is the last segment of the Uri
        // the insert returned.
        final ActivityPlay play = play(Long.parseLong(category.getLastPathSegment()));
        // With no questions the quiz shows the unknown-error toast and finishes, all within the
        // idle in play().
        assertEquals(app.getString(R.string.msg_unknown_error_try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(play.isFinishing());
    }
}
