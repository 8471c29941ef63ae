/*
 * Runs one quiz round for a category. Two loaders fetch the category row, which sets the action
 * bar title, and that category's questions in random order; the questions cursor then becomes the
 * activity's shared state, and its position is the current question. bindQuestion shows the row
 * under the cursor with its four answer columns shuffled across the four option views, and
 * restyles the options of a question already recorded in chosenAnswers. showNext, showPrevious,
 * updateNavButtons and showResultDialog are package-visible, and the listener classes built in the
 * constructor receive this activity. onDestroy closes the cursor and releases the sound pool.
 */
package app;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.DialogBuilder;
import app.providers.questions.CategoriesContract;
import app.providers.questions.QuestionsContract;
import app.providers.questions.QuestionsProvider;
import app.providers.base.ProviderUtils;
import app.util.GameSettings;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressLint({
    "InlinedApi"
})
public class ActivityPlay extends AdActivity
    implements LoaderManager.LoaderCallbacks<Cursor>
{

    // Static fields initialise in textual order, so this is set before the static block at the end
    // of the class builds EXTRA_CATEGORY_ID from it.
    private static final String className = ActivityPlay.class.getName();
    // Intent extra key for the category id as a long: the class name plus .category_id, assigned
    // in the static block.
    public static final String EXTRA_CATEGORY_ID;
    // The four answer column names of a question row. bindQuestion deals them out to the optionIds
    // views in random order, so the order here does not fix which view shows which column.
    private static final String optionColumns[];
    private static final int optionIds[];
    // Maps each option view id to the answer column that view shows for the current question; it
    // is rebuilt on every bindQuestion call and read back by view id.
    @SuppressLint("UseSparseArrays")
    final Map<Integer, String> optionColumnMap;
    // Keyed by question _id, with the chosen column name as value. An entry makes bindQuestion
    // lock that question's options and show the result colours when it is revisited. The map lives
    // only as long as this activity instance.
    @SuppressLint("UseSparseArrays")
    final Map<Long, String> chosenAnswers;
    final List<TextView> optionViews;
    private final View.OnClickListener navClickListener;
    private final View.OnClickListener optionClickListener;
    // Questions cursor owned by this activity and replaced or closed only through closeCursor. It
    // is null before loading, after a reset or failed load, and after onDestroy.
    Cursor cursor;
    // Value of the answer column for the bound question. bindQuestion compares it with option
    // column names, so it holds a column name such as opt2 rather than answer text.
    String correctAnswer;
    // Score shown with the question total in the result dialog; starts at 0.
    int correctCount;
    // Ids returned by SoundPool.load; they stay 0 when sounds are off because nothing is loaded.
    int correctSoundId;
    // audioManager, soundPool and vibrator are set in onCreate only when the matching setting is
    // on, so each may be null.
    AudioManager audioManager;
    SoundPool soundPool;
    private View contentView;
    private TextView questionView;
    private ImageView questionImage;
    private TextView counterView;
    private View loadingView;
    // Distinct ids from IdGenerator, compared in every loader callback to tell the category loader
    // from the questions loader.
    private final int categoryLoaderId;
    private final int questionsLoaderId;
    private View nextButton;
    private View prevButton;
    private GameSettings settings;
    int wrongSoundId;
    Vibrator vibrator;

    public ActivityPlay()
    {
        categoryLoaderId = app.util.IdGenerator.nextId();
        questionsLoaderId = app.util.IdGenerator.nextId();
        optionColumnMap = new HashMap<>();
        chosenAnswers = new HashMap<>();
        optionViews = new ArrayList<>();
        correctCount = 0;
        optionClickListener = new PlayCardClickListener(this);
        navClickListener = new PlayControlListener(this);
    }

    public static Intent createIntent(Context context, long categoryId)
    {
        Intent intent = new Intent(context, ActivityPlay.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        return intent;
    }

    public static void start(Context context, long categoryId)
    {
        context.startActivity(createIntent(context, categoryId));
    }

    // Nulling after close makes repeat calls do nothing, and makes the cursor != null checks
    // elsewhere treat the round as not loaded.
    private void closeCursor()
    {
        if (cursor != null)
        {
            cursor.close();
            cursor = null;
        }
    }

    // The && chain short-circuits: bindQuestion runs only after a successful move, so false means
    // no cursor, no row in that direction, or no readable row.
    final boolean showPrevious()
    {
        return cursor != null && cursor.moveToPrevious() && bindQuestion();
    }

    final boolean showNext()
    {
        return cursor != null && cursor.moveToNext() && bindQuestion();
    }

    // Fills the question screen from the row under the cursor. It returns false without touching
    // any view when there is no open cursor or the cursor sits outside the rows.
    private boolean bindQuestion()
    {
        if (cursor == null || cursor.isClosed() || cursor.isBeforeFirst() || cursor.isAfterLast())
        {
            return false;
        }
        correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));
        long questionId = cursor.getLong(cursor.getColumnIndex("_id"));
        // The cursor position is 0-based, so adding 1 gives a 1-based counter: row 2 of 10 shows
        // question 3 of 10.
        counterView.setText(getString(R.string.ptext_question_x_y, cursor.getPosition() + 1, cursor.getCount()));
        questionView.setText(cursor.getString(cursor.getColumnIndex("question")));
        Uri uri = QuestionsProvider.getImageUri(this, cursor.getString(cursor.getColumnIndex("question_image_uri")));
        // A null Uri hides the image and also clears the old bitmap, so a previous question's
        // picture does not linger in the hidden view.
        if (uri == null)
        {
            questionImage.setVisibility(View.GONE);
            questionImage.setImageBitmap(null);
        } else
        {
            questionImage.setImageURI(uri);
            questionImage.setVisibility(View.VISIBLE);
        }
        // A fresh list on each call, because the remove calls below use it up.
        List<String> columns = new ArrayList<>();
        for (String column : optionColumns)
        {
            columns.add(column);
        }

        // Shuffle the answer columns across the option views
        Random random = new Random();
        optionColumnMap.clear();
        for (int viewId : optionIds)
        {
            // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646; the modulo turns it into an index
            // below the remaining count, for example 0 to 3 on the first pass. Removing the picked
            // column puts each column on exactly one view. optionIds and optionColumns must be the
            // same length, because an extra view id would hit size 0 and throw
            // ArithmeticException.
            optionColumnMap.put(viewId, columns.remove(random.nextInt(Integer.MAX_VALUE) % columns.size()));
        }

        // Null until this question has an entry in chosenAnswers.
        String chosen = chosenAnswers.get(questionId);
        // Example: answer holds opt2 and chosen is opt3. The view showing opt2 gets the right
        // style, the view showing opt3 the wrong style, and the other two the neutral background.
        // With chosen null, all four views are neutral and clickable.
        for (TextView textview : optionViews)
        {
            String column = optionColumnMap.get(textview.getId());
            textview.setText(cursor.getString(cursor.getColumnIndex(column)));
            // Options stay clickable only while the question is unanswered, so a revisited
            // question cannot be answered twice.
            textview.setClickable(chosen == null);
            if (TextUtils.isEmpty(chosen))
            {
                textview.setBackgroundResource(R.drawable.option_background);
                textview.setTextColor(getResources().getColor(R.color.option_text));
            } else
            if (TextUtils.equals(correctAnswer, column))
            {
                // The correct column is tested first, so a correct choice is styled here and the
                // next branch only ever sees a wrong choice.
                setOptionStyle(textview, true);
            } else
            if (TextUtils.equals(chosen, column))
            {
                // Reached only when chosen differs from correctAnswer, so this always applies the
                // wrong-answer style.
                setOptionStyle(textview, TextUtils.equals(correctAnswer, chosen));
            } else
            {
                textview.setBackgroundResource(R.drawable.option_background);
                textview.setTextColor(getResources().getColor(R.color.option_text));
            }
        }

        return true;
    }

    // Formats the question total and correctCount into the message. The positive button is hidden,
    // and PlayFinishListener receives the dialog result. It calls cursor.getCount(), so it needs a
    // loaded cursor.
    final void showResultDialog()
    {
        new DialogBuilder(this).setIcon(android.R.drawable.ic_dialog_info).setInputVisible(false).setPositiveVisible(false).setMessage(getString(R.string.pmsg_final_score, cursor.getCount(), correctCount)).setListener(new PlayFinishListener(this)).show();
    }

    // Example with 5 rows: at position 0 only next is enabled, at 4 only previous, and both in
    // between. With no cursor, both are disabled.
    final void updateNavButtons()
    {
        prevButton.setEnabled(cursor != null && cursor.getPosition() > 0);
        nextButton.setEnabled(cursor != null && cursor.getPosition() < cursor.getCount() - 1);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // The category id falls back to 0 when the extra is missing.
        long categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0L);
        CursorLoader loader;
        if (id == categoryLoaderId)
        {
            loader = new CursorLoader(this, CategoriesContract.buildItemUri(this, categoryId), null, null, null, null);
        } else
        if (id == questionsLoaderId)
        {
            // The questions query keeps rows whose category_id equals the extra's id and orders
            // them by RANDOM(), so each load gives a new question order. Any other loader id gets
            // null.
            String selection = "category_id=" + categoryId;
            loader = new CursorLoader(this, QuestionsContract.getContentUri(this), null, selection, null, "RANDOM()");
        } else
        {
            loader = null;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // Only the questions cursor is kept by this activity; the category cursor is closed as
        // soon as it arrives, so its reset needs no work.
        if (loader.getId() != categoryLoaderId && loader.getId() == questionsLoaderId)
        {
            closeCursor();
        }
    }

    // Receives every finished load through onLoadFinished and dispatches on the loader id.
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data)
    {
        if (loader.getId() == categoryLoaderId)
        {
            // The title changes only if the category row exists; the cursor is then closed either
            // way because only its name is needed.
            if (data != null && data.moveToFirst())
            {
                String name = data.getString(data.getColumnIndex("name"));
                getActionBar().setTitle(name);
            }
            if (data != null)
            {
                data.close();
            }
        } else
        if (loader.getId() == questionsLoaderId)
        {
            // The previous questions cursor is closed before the new one is taken, so a reload
            // does not leave the old one open.
            closeCursor();
            cursor = data;
            invalidateOptionsMenu();
            ProviderUtils.watchCursor(this, cursor);
            // Only a non-empty cursor still before its first row starts the round. A null, empty
            // or already moved cursor counts as a failed load: it is closed, a toast is shown and
            // the activity finishes.
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst())
            {
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                // showNext moves from before-first onto the first question, and the nav buttons
                // then reflect position 0.
                showNext();
                updateNavButtons();
            } else
            {
                closeCursor();
                ToastHelper.showToast(this, R.string.msg_unknown_error_try_again);
                finish();
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        onCursorLoaded(loader, data);
    }

    @Override
    protected ThemeStyle getThemeStyle()
    {
        return ThemeStyle.SECONDARY;
    }

    @Override
    public void onBackPressed()
    {
        // While a round is loaded, back asks for confirmation instead of leaving. The positive
        // button reads no and the negative reads yes, and PlayConditionalFinishListener acts on
        // the pressed button.
        if (cursor != null)
        {
            new DialogBuilder(this).setMessage(R.string.msg_confirm_cancelling_test).setInputVisible(false).setPositiveButton(android.R.string.no).setNegativeButton(android.R.string.yes).setListener(new PlayConditionalFinishListener(this)).show();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        settings = GameSettings.getInstance(this);
        // The stream the pre-21 SoundPool below also uses, so the volume keys control quiz sounds.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (settings.isSoundsEnabled())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // These builders exist only from API 21.
                AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                // Up to 10 sounds can play at once, matching the pre-21 constructor below.
                soundPool = (new SoundPool.Builder()).setAudioAttributes(attributes).setMaxStreams(10).build();
            } else
            {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            // SoundPool.load returns at once and decodes in the background; the ids are kept for
            // playback and for unload in onDestroy.
            correctSoundId = soundPool.load(this, R.raw.audio_correct_answer, 1);
            wrongSoundId = soundPool.load(this, R.raw.audio_wrong_answer, 1);
            audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        }
        if (settings.isVibrationEnabled())
        {
            vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        }
        contentView = findViewById(R.id.playContent);
        loadingView = findViewById(R.id.progress);
        // optionViews follows the optionIds order, and bindQuestion walks this list to fill the
        // options.
        for (int id : optionIds)
        {
            optionViews.add((TextView)findViewById(id));
        }

        questionView = (TextView)findViewById(R.id.questionText);
        counterView = (TextView)findViewById(R.id.questionCounter);
        questionImage = (ImageView)findViewById(R.id.questionImage);
        nextButton = findViewById(R.id.nextButton);
        prevButton = findViewById(R.id.backButton);
        for (View view : optionViews)
        {
            view.setOnClickListener(optionClickListener);
        }

        nextButton.setOnClickListener(navClickListener);
        prevButton.setOnClickListener(navClickListener);
        // Loaders start only after every view is found, because their callbacks write to these
        // views.
        getLoaderManager().initLoader(categoryLoaderId, null, this);
        getLoaderManager().initLoader(questionsLoaderId, null, this);
    }

    @Override
    protected void onDestroy()
    {
        // The cursor is closed even if loading never finished. Both sounds are unloaded before the
        // pool is released, and only when sounds were enabled.
        closeCursor();
        if (soundPool != null)
        {
            for (int soundId : new int[] {correctSoundId, wrongSoundId})
            {
                soundPool.unload(soundId);
            }

            soundPool.release();
        }
        super.onDestroy();
    }

    // true applies the right-answer background and text colours, false the wrong-answer ones.
    void setOptionStyle(TextView textview, boolean correct)
    {
        if (correct)
        {
            textview.setBackgroundResource(R.color.answer_right_background);
            textview.setTextColor(getResources().getColor(R.color.option_text_right));
        } else
        {
            textview.setBackgroundResource(R.color.answer_wrong_background);
            textview.setTextColor(getResources().getColor(R.color.option_text_wrong));
        }
    }

    // Runs once at class load and fills the four view ids and four column names that bindQuestion
    // pairs up at random.
    static 
    {
        EXTRA_CATEGORY_ID = className + ".category_id";
        optionIds = new int[] {
            R.id.option1, R.id.option2, R.id.option3, R.id.option4
        };
        optionColumns = new String[] {
            "opt1", "opt2", "opt3", "opt4"
        };
    }
}
