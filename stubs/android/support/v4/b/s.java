/*
 * Stand-in for the support library's loader; l, the cursor loader, implements it.
 */
package android.support.v4.b;

public interface s {
    /** The loader's id. */
    int n();
}
