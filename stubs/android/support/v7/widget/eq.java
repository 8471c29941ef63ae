/*
 * Stand-in for the support library's list layout manager, which RecyclerView keeps.
 */
package android.support.v7.widget;

public abstract class eq {
}
