/*
 * Names the raw resources, two sounds, question data and HTML pages among them, by fixed int IDs
 * that count up by one from 2131099648.
 */
package com.minefen.android;

public final class R$raw {
    public static final int audio_correct_answer = 2131099648;
    public static final int audio_wrong_answer = 2131099649;
    public static final int database_questions = 2131099650;
    public static final int database_questions_images = 2131099651;
    public static final int gtm_analytics = 2131099652;
    public static final int html_about = 2131099653;
    public static final int html_test_rules = 2131099654;
}
