package app;

import android.media.AudioManager;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Answer option {@link View.OnClickListener} for an {@link ActivityPlay}.
 */
class PlayCardClickListener implements View.OnClickListener {
    final ActivityPlay activity;

    PlayCardClickListener(ActivityPlay activity) {
        super();
        this.activity = activity;
    }

    /**
     * Get the device volume, "normalized" to be a ratio between 0.0 and 1.0.
     *
     * @return the normalized volume.
     */
    private float getVolumeRatio() {
        // Returns 0 without an audio manager, so sounds then play silently.
        float volume;
        if (activity.audioManager == null) {
            volume = 0.0f;
        } else {
            // Dividing by at least 1 avoids dividing by zero if the stream reports a maximum of 0.
            // For example, volume 6 of maximum 15 gives 0.4.
            final float max = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / Math.max(1.0f, max);
        }
        return volume;
    }

    @Override
    public void onClick(View v) {
        // Prevent the user from selecting more than one answer (or the correct answer after selecting
        // an incorrect one).
        for (final View optionButton : activity.optionViews) {
            optionButton.setClickable(false);
        }

        // Get the answer the user selected, and save their answer.
        final long idKey = activity.cursor.getLong(activity.cursor.getColumnIndex(BaseColumns._ID));
        final String selectedAnswer = activity.optionColumnMap.get(v.getId());
        activity.chosenAnswers.put(idKey, selectedAnswer);

        if (!TextUtils.equals(activity.correctAnswer, selectedAnswer)) {
            // Play a sound for the wrong answer.
            if (activity.soundPool != null) {
                final float volume = getVolumeRatio();
                // Priority 10, no looping (0), normal playback rate (1).
                activity.soundPool.play(activity.wrongSoundId, volume, volume, 10, 0, 1);
            }

            // Mark the correct answer.
            for (final TextView optionButton : activity.optionViews) {
                final String optionAnswer = activity.optionColumnMap.get(optionButton.getId());
                if (TextUtils.equals(activity.correctAnswer, optionAnswer)) {
                    // Make the correct answer button "stand out".
                    activity.setOptionStyle(optionButton, true);
                    // Stop at the first match, so only one button is marked as correct.
                    break;
                }
            }
        } else {
            // The answer was correct.
            activity.correctCount++;

            // Play a sound.
            if (activity.soundPool != null) {
                final float volume = getVolumeRatio();
                activity.soundPool.play(activity.correctSoundId, volume, volume, 10, 0, 1);
            }

            // Vibrate.
            if (activity.vibrator != null) {
                // Vibrates for 200 ms.
                activity.vibrator.vibrate(200L);
            }
        }

        // Highlight which answer the user chose.
        activity.setOptionStyle((TextView) v, TextUtils.equals(selectedAnswer, activity.correctAnswer));

        // Answers are keyed by row ID, so the map's size reaches the cursor's count only once
        // every row has an answer.
        if (activity.cursor != null && activity.chosenAnswers.size() >= activity.cursor.getCount()) {
            // All questions answered.
            activity.showResultDialog();
        }
    }
}
