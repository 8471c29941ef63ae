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

    private static final String className = ActivityPlay.class.getName();
    public static final String EXTRA_CATEGORY_ID;
    private static final String optionColumns[];
    private static final int optionIds[];
    // Maps each option view id to the answer column it shows for the current question. It is
    // rebuilt on every bind.
    @SuppressLint("UseSparseArrays")
    final Map<Integer, String> optionColumnMap;
    // Keyed by question _id as a Long and valued by the chosen column name, so a choice survives
    // reshuffles and cursor moves.
    @SuppressLint("UseSparseArrays")
    final Map<Long, String> chosenAnswers;
    final List<TextView> optionViews;
    private final View.OnClickListener navClickListener;
    private final View.OnClickListener optionClickListener;
    Cursor cursor;
    String correctAnswer;
    int correctCount;
    int correctSoundId;
    AudioManager audioManager;
    SoundPool soundPool;
    private View contentView;
    private TextView questionView;
    private ImageView questionImage;
    private TextView counterView;
    private View loadingView;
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
        optionColumnMap = new HashMap();
        chosenAnswers = new HashMap();
        optionViews = new ArrayList();
        correctCount = 0;
        optionClickListener = new PlayCardClickListener(this);
        navClickListener = new PlayControlListener(this);
    }

    public static Intent createIntent(Context context, long l)
    {
        Intent intent = new Intent(context, ActivityPlay.class);
        intent.putExtra(EXTRA_CATEGORY_ID, l);
        return intent;
    }

    static void access$100(ActivityPlay play, TextView textview, boolean correct)
    {
        play.setOptionStyle(textview, correct);
    }

    public static void start(Context context, long l)
    {
        context.startActivity(createIntent(context, l));
    }

    private void closeCursor()
    {
        if (cursor != null)
        {
            cursor.close();
            cursor = null;
        }
    }

    final boolean showPrevious()
    {
        return cursor != null && cursor.moveToPrevious() && bindQuestion();
    }

    // Returns false when there is no cursor or the move fails. A failed move leaves the old
    // question on screen.
    final boolean showNext()
    {
        return cursor != null && cursor.moveToNext() && bindQuestion();
    }

    private boolean bindQuestion()
    {
        // Rejects a cursor moved off its rows, such as after moveToNext from the last row.
        if (cursor == null || cursor.isClosed() || cursor.isBeforeFirst() || cursor.isAfterLast())
        {
            return false;
        }
        correctAnswer = cursor.getString(cursor.getColumnIndex("answer"));
        long l = cursor.getLong(cursor.getColumnIndex("_id"));
        // The position is 0-based, so the first of 10 rows reads 1 and 10.
        counterView.setText(getString(2131165276, new Object[] {
            Integer.valueOf(cursor.getPosition() + 1), Integer.valueOf(cursor.getCount())
        }));
        questionView.setText(cursor.getString(cursor.getColumnIndex("question")));
        Uri uri = QuestionsProvider.getImageUri(this, cursor.getString(cursor.getColumnIndex("question_image_uri")));
        if (uri == null)
        {
            questionImage.setVisibility(8);
            questionImage.setImageBitmap(null);
        } else
        {
            questionImage.setImageURI(uri);
            questionImage.setVisibility(0);
        }
        List columns = new ArrayList();
        String columnNames[] = optionColumns;
        int k = columnNames.length;
        for (int j = 0; j < k; j++)
        {
            String s = columnNames[j];
            columns.add(s);
        }

        // Shuffle the answer columns across the option views
        Random random = new Random();
        optionColumnMap.clear();
        for (int i = 0; i < optionIds.length; i++)
        {
            Map map = optionColumnMap;
            int viewId = optionIds[i];
            // nextInt(0x7fffffff) gives 0 to 2147483646; the modulo turns it into an index below
            // the remaining count, for example 0 to 3 on the first pass. Removing the picked
            // column puts each column on exactly one view. optionIds and optionColumns must be the
            // same length, because an extra view id would hit size 0 and throw
            // ArithmeticException.
            Object column = columns.remove(random.nextInt(0x7fffffff) % columns.size());
            map.put(Integer.valueOf(viewId), column);
        }

        // Answers are matched by column name, not by view, so after a reshuffle the right options
        // are still marked.
        String chosen = (String)chosenAnswers.get(Long.valueOf(l));
        for (TextView textview : (List<TextView>) optionViews)
        {
            String s1 = (String)optionColumnMap.get(Integer.valueOf(textview.getId()));
            textview.setText(cursor.getString(cursor.getColumnIndex(s1)));
            // Options stay clickable only until a choice is stored for this question.
            textview.setClickable(chosen == null);
            if (TextUtils.isEmpty(chosen))
            {
                textview.setBackgroundResource(2130837648);
                textview.setTextColor(getResources().getColor(2131492954));
            } else
            if (TextUtils.equals(correctAnswer, s1))
            {
                // Once a question is answered, the correct column is always shown as right, a
                // wrong chosen one as wrong, and the rest as neutral.
                setOptionStyle(textview, true);
            } else
            if (TextUtils.equals(chosen, s1))
            {
                setOptionStyle(textview, TextUtils.equals(correctAnswer, chosen));
            } else
            {
                textview.setBackgroundResource(2130837648);
                textview.setTextColor(getResources().getColor(2131492954));
            }
        }

        return true;
    }

    // Call only while a cursor is held, because its getCount supplies the total beside
    // correctCount.
    final void showResultDialog()
    {
        (new DialogBuilder(this)).setIcon(android.R.drawable.ic_dialog_info).setInputVisible(false).setPositiveVisible(false).setMessage(getString(2131165274, new Object[] {
            Integer.valueOf(cursor.getCount()), Integer.valueOf(correctCount)
        })).setListener(new PlayFinishListener(this)).show();
    }

    final void updateNavButtons()
    {
        View view;
        boolean flag;
        // Prev is enabled above row 0 and next below the last row; with 10 rows, row 9 leaves only
        // prev. Without a cursor both are disabled.
        if (cursor != null && cursor.getPosition() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        view = prevButton;
        view.setEnabled(flag);
        if (cursor != null && cursor.getPosition() < cursor.getCount() - 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        view = nextButton;
        view.setEnabled(flag);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle)
    {
        long l = getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0L);
        CursorLoader loader;
        if (i == categoryLoaderId)
        {
            loader = new CursorLoader(this, CategoriesContract.buildItemUri(this, l), null, null, null, null);
        } else
        if (i == questionsLoaderId)
        {
            String selection = (new StringBuilder()).append("category_id=").append(l).toString();
            // RANDOM() as the sort order gives a new question order on every query of this loader.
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
        // Only a reset of the questions loader closes the held cursor, since the category cursor
        // is never kept.
        if (loader.getId() != categoryLoaderId && loader.getId() == questionsLoaderId)
        {
            closeCursor();
        }
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor1)
    {
        if (loader.getId() == categoryLoaderId)
        {
            if (cursor1 != null && cursor1.moveToFirst())
            {
                String name = cursor1.getString(cursor1.getColumnIndex("name"));
                getActionBar().setTitle(name);
            }
            if (cursor1 != null)
            {
                cursor1.close();
            }
        } else
        if (loader.getId() == questionsLoaderId)
        {
            closeCursor();
            cursor = cursor1;
            invalidateOptionsMenu();
            ProviderUtils.watchCursor(this, cursor);
            // Needs at least one row and an unmoved cursor, so that showNext lands on row 0.
            // Otherwise the activity shows a toast and closes.
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst())
            {
                loadingView.setVisibility(8);
                contentView.setVisibility(0);
                showNext();
                updateNavButtons();
            } else
            {
                closeCursor();
                ToastHelper.showToast(this, 2131165270);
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
        // Back asks for confirmation only while questions are held. The positive button carries
        // "no" and the negative "yes", and PlayConditionalFinishListener has to follow that swap.
        if (cursor != null)
        {
            (new DialogBuilder(this)).setMessage(2131165263).setInputVisible(false).setPositiveButton(android.R.string.no).setNegativeButton(android.R.string.yes).setListener(new PlayConditionalFinishListener(this)).show();
            return;
        } else
        {
            super.onBackPressed();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903066);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        settings = GameSettings.getInstance(this);
        // 3 is AudioManager.STREAM_MUSIC, the stream the pre-21 SoundPool below also uses, so the
        // volume keys control quiz sounds.
        setVolumeControlStream(3);
        // Settings are read once here, so a toggle takes effect on the next start. When a setting
        // is off, soundPool and audioManager, or vibrator, stay null.
        if (settings.isSoundsEnabled())
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                // 14 is USAGE_GAME and 2 is CONTENT_TYPE_MUSIC; these builders exist only from API
                // 21.
                AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(14).setContentType(2).build();
                soundPool = (new SoundPool.Builder()).setAudioAttributes(attributes).setMaxStreams(10).build();
            } else
            {
                soundPool = new SoundPool(10, 3, 0);
            }
            correctSoundId = soundPool.load(this, 2131099648, 1);
            wrongSoundId = soundPool.load(this, 2131099649, 1);
            audioManager = (AudioManager)getSystemService("audio");
        }
        if (settings.isVibrationEnabled())
        {
            vibrator = (Vibrator)getSystemService("vibrator");
        }
        contentView = findViewById(2131558513);
        loadingView = findViewById(2131558523);
        int ids[] = optionIds;
        int count = ids.length;
        for (int j = 0; j < count; j++)
        {
            optionViews.add((TextView)findViewById(ids[j]));
        }

        questionView = (TextView)findViewById(2131558515);
        counterView = (TextView)findViewById(2131558514);
        questionImage = (ImageView)findViewById(2131558516);
        nextButton = findViewById(2131558522);
        prevButton = findViewById(2131558521);
        for (View view : optionViews)
        {
            view.setOnClickListener(optionClickListener);
        }

        nextButton.setOnClickListener(navClickListener);
        prevButton.setOnClickListener(navClickListener);
        // Loaders start last because their results bind into the views found above.
        getLoaderManager().initLoader(categoryLoaderId, null, this);
        getLoaderManager().initLoader(questionsLoaderId, null, this);
    }

    @Override
    protected void onDestroy()
    {
        closeCursor();
        if (soundPool != null)
        {
            int soundIds[] = (new int[] {
                correctSoundId, wrongSoundId
            });
            int l = soundIds.length;
            for (int i = 0; i < l; i++)
            {
                int j = soundIds[i];
                soundPool.unload(j);
            }

            soundPool.release();
        }
        super.onDestroy();
    }

    void setOptionStyle(TextView textview, boolean flag)
    {
        if (flag)
        {
            textview.setBackgroundResource(2131492878);
            textview.setTextColor(getResources().getColor(2131492955));
            return;
        } else
        {
            textview.setBackgroundResource(2131492879);
            textview.setTextColor(getResources().getColor(2131492956));
            return;
        }
    }

    static 
    {
        // For example, "app.ActivityPlay.category_id".
        EXTRA_CATEGORY_ID = (new StringBuilder()).append(className).append(".category_id").toString();
        optionIds = (new int[] {
            2131558517, 2131558518, 2131558519, 2131558520
        });
        optionColumns = (new String[] {
            "opt1", "opt2", "opt3", "opt4"
        });
    }
}
