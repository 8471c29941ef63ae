/*
 * Receives the id of a row tapped in a CursorAdapter list.
 */
package app.list;

public interface OnRowClickListener {
    /**
     * @param id the _id of the row tapped.
     */
    void onRowClick(long id);
}
