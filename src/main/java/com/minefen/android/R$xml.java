/*
 * Holds the single XML resource ID, global_tracker, as a fixed int constant.
 */
package com.minefen.android;

public final class R$xml {
    public static final int global_tracker = 2131034112;
}
