/*
 * Collects dialog options through chained setters, then builds and shows an AlertDialog and
 * reports each button press as 0 or 1 to one listener. Icon, title and message go straight into
 * the wrapped AlertDialog.Builder, while the input flag, positive flag and both labels are only
 * stored until show() applies them, so they must be set before it. The builder itself handles
 * clicks on both buttons, so setListener must come before any press.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Chained setup of an {@link AlertDialog} whose buttons report to an
 * {@link OnDialogButtonListener}. The negative button always shows; the positive one unless
 * hidden; the text field only when asked for.
 */
public class DialogBuilder implements DialogInterface.OnClickListener {
    private final Context context;
    private final AlertDialog.Builder builder;
    private boolean inputVisible = false;
    private boolean positiveVisible = true;
    private int positiveTextId = android.R.string.ok;
    /**
     * Both labels default to android.R.string.ok, so without setNegativeButton the two buttons
     * read alike.
     */
    private int negativeTextId = android.R.string.ok;
    private OnDialogButtonListener listener;

    public DialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setIcon(int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    public DialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public DialogBuilder setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setInputVisible(boolean visible) {
        inputVisible = visible;
        return this;
    }

    public DialogBuilder setPositiveVisible(boolean visible) {
        positiveVisible = visible;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId) {
        positiveTextId = textId;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId) {
        negativeTextId = textId;
        return this;
    }

    public DialogBuilder setListener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        if (inputVisible) {
            // The field is made here and not kept, so nothing in this class reads what was typed.
            builder.setView(new EditText(context));
        }
        if (positiveVisible) {
            builder.setPositiveButton(positiveTextId, this);
        }
        builder.setNegativeButton(negativeTextId, this);
        return builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the two buttons set in show() use this handler, so which is BUTTON_POSITIVE,
        // reported as 0, or BUTTON_NEGATIVE, reported as 1.
        listener.onButtonClick(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
    }
}
