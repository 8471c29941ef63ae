/*
 * Turns a Cursor into tappable rows: getCount reads the cursor swapCursor last gave, getItem,
 * getItemId and getView move that one cursor to the asked position, and a tap reports the row's
 * _id to one listener. Because they share the cursor's position, the object getItem returns stays
 * on its row only until the next such call. The cursor needs _id and name columns.
 */
package app.list;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.R;

/**
 * A list adapter over a cursor: each row shows the row's name and reports a tap with its _id.
 */
public class CursorAdapter extends BaseAdapter implements View.OnClickListener {
    private Cursor cursor;
    private OnRowClickListener listener;

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the rows of this cursor, or none for null. The old cursor is not closed.
     */
    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        cursor.moveToPosition(position);
        return cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false));
        // getItemId has moved the cursor to position, so the name read next comes from the same
        // row; the tag holds the id as a Long.
        view.setTag(getItemId(position));
        view.setText(cursor.getString(cursor.getColumnIndex("name")));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The Long tag set in getView unboxes to the row id; setOnRowClickListener must have been
        // called first.
        listener.onRowClick((Long) v.getTag());
    }
}
