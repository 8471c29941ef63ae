/*
 * Receives the pressed button of a DialogBuilder dialog as one int.
 */
package app.dialog;

/**
 * Told which button of a {@link DialogBuilder} dialog was pressed: 0 for the positive button, 1
 * for the negative one.
 */
public interface OnDialogButtonListener {
    void onButtonClick(int which);
}
