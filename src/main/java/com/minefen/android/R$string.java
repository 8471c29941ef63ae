/*
 * Maps every string resource name to a fixed int ID, which calls such as getString resolve to text
 * for the current locale; this class holds only the keys, never the text. The IDs start at
 * 2131165184 and rise by one per field with no gaps. Names with the library prefixes abc_ and
 * common_ come first, and the app's own names follow in a second alphabetical run that starts at
 * about. Because these are compile-time constants, they are copied into every class that reads
 * them, so code built against an older copy keeps its old numbers.
 */
package com.minefen.android;

public final class R$string {
    /**
     * The abc_ entries, 2131165184 through 2131165202, name descriptions and labels for action
     * bar, search view and share-provider widgets: 19 IDs, the difference of those two ends plus
     * one.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_capital_off = 2131165192;
    public static final int abc_capital_on = 2131165193;
    public static final int abc_search_hint = 2131165194;
    public static final int abc_searchview_description_clear = 2131165195;
    public static final int abc_searchview_description_query = 2131165196;
    public static final int abc_searchview_description_search = 2131165197;
    public static final int abc_searchview_description_submit = 2131165198;
    public static final int abc_searchview_description_voice = 2131165199;
    public static final int abc_shareactionprovider_share_with = 2131165200;
    public static final int abc_shareactionprovider_share_with_application = 2131165201;
    public static final int abc_toolbar_collapse_description = 2131165202;
    /**
     * accept, at 2131165203, sorts alphabetically right after abc_toolbar_collapse_description, so
     * it and decline sit inside the first run rather than among the app names below.
     */
    public static final int accept = 2131165203;
    /**
     * The common_google_play_services_ names, 2131165204 through 2131165231, give title, text and
     * button keys for each case, such as install_title, install_text_phone and install_button;
     * picking the right one is left to the code that shows them.
     */
    public static final int common_google_play_services_api_unavailable_text = 2131165204;
    public static final int common_google_play_services_enable_button = 2131165205;
    public static final int common_google_play_services_enable_text = 2131165206;
    public static final int common_google_play_services_enable_title = 2131165207;
    public static final int common_google_play_services_install_button = 2131165208;
    /**
     * Phone and tablet wording of the install message have separate names and IDs, so the caller
     * must choose one of the two.
     */
    public static final int common_google_play_services_install_text_phone = 2131165209;
    public static final int common_google_play_services_install_text_tablet = 2131165210;
    public static final int common_google_play_services_install_title = 2131165211;
    public static final int common_google_play_services_invalid_account_text = 2131165212;
    public static final int common_google_play_services_invalid_account_title = 2131165213;
    public static final int common_google_play_services_network_error_text = 2131165214;
    public static final int common_google_play_services_network_error_title = 2131165215;
    public static final int common_google_play_services_notification_ticker = 2131165216;
    public static final int common_google_play_services_resolution_required_text = 2131165217;
    public static final int common_google_play_services_resolution_required_title = 2131165218;
    public static final int common_google_play_services_restricted_profile_text = 2131165219;
    public static final int common_google_play_services_restricted_profile_title = 2131165220;
    public static final int common_google_play_services_sign_in_failed_text = 2131165221;
    public static final int common_google_play_services_sign_in_failed_title = 2131165222;
    public static final int common_google_play_services_unknown_issue = 2131165223;
    public static final int common_google_play_services_unsupported_text = 2131165224;
    public static final int common_google_play_services_unsupported_title = 2131165225;
    public static final int common_google_play_services_update_button = 2131165226;
    public static final int common_google_play_services_update_text = 2131165227;
    public static final int common_google_play_services_update_title = 2131165228;
    public static final int common_google_play_services_updating_text = 2131165229;
    public static final int common_google_play_services_updating_title = 2131165230;
    public static final int common_google_play_services_wear_update_text = 2131165231;
    public static final int common_open_on_phone = 2131165232;
    public static final int common_signin_button_text = 2131165233;
    public static final int common_signin_button_text_long = 2131165234;
    /**
     * The create_calendar_ and store_picture_ pairs each have a title ID and a message ID, and
     * each must be looked up on its own.
     */
    public static final int create_calendar_message = 2131165235;
    public static final int create_calendar_title = 2131165236;
    public static final int decline = 2131165237;
    public static final int status_bar_notification_info_overflow = 2131165238;
    public static final int store_picture_message = 2131165239;
    public static final int store_picture_title = 2131165240;
    /**
     * The alphabetical order restarts here: about, at 2131165241, follows store_picture_title and
     * opens the app's own names, which run in order down to vibration.
     */
    public static final int about = 2131165241;
    public static final int action_settings = 2131165242;
    /**
     * admobid, ga_trackingId, google_api_key and the other identifier names below only index
     * string resources; the values they resolve to are stored in the resources, not in this class.
     */
    public static final int admobid = 2131165243;
    public static final int app_name = 2131165244;
    public static final int feedback = 2131165245;
    public static final int feedbackalert = 2131165246;
    public static final int feedbackno = 2131165247;
    public static final int feedbackyes = 2131165248;
    public static final int ga_trackingId = 2131165249;
    public static final int gamehelper_app_misconfigured = 2131165250;
    public static final int gamehelper_license_failed = 2131165251;
    public static final int gamehelper_sign_in_failed = 2131165252;
    public static final int gamehelper_unknown_error = 2131165253;
    public static final int gcm_defaultSenderId = 2131165254;
    public static final int google_api_key = 2131165255;
    public static final int google_app_id = 2131165256;
    public static final int google_crash_reporting_api_key = 2131165257;
    public static final int google_play_game_services_app_id = 2131165258;
    public static final int google_play_game_services_leaderboard_builders_test = 2131165259;
    public static final int highestscore = 2131165260;
    public static final int home = 2131165261;
    public static final int info = 2131165262;
    /**
     * The msg_ IDs cover confirming, running, finishing and failing a database update, plus
     * general error texts; each is a separate key, so showing a message means choosing one of
     * these IDs.
     */
    public static final int msg_confirm_cancelling_test = 2131165263;
    public static final int msg_confirm_updating_database = 2131165264;
    public static final int msg_error_updating_database = 2131165265;
    public static final int msg_finished_updating_database = 2131165266;
    public static final int msg_no_apps_to_compose_emails = 2131165267;
    public static final int msg_no_apps_to_open_url = 2131165268;
    public static final int msg_please_try_again_later = 2131165269;
    public static final int msg_unknown_error_try_again = 2131165270;
    public static final int msg_updating_database = 2131165271;
    public static final int play = 2131165272;
    /**
     * Names with an _AA suffix, such as play_AA, scores_AA and text_high_scores_AA, are separate
     * keys from the unsuffixed play, scores and text_high_scores, each with its own ID, so each
     * can hold different text.
     */
    public static final int play_AA = 2131165273;
    public static final int pmsg_final_score = 2131165274;
    public static final int pmsg_your_score = 2131165275;
    public static final int ptext_question_x_y = 2131165276;
    public static final int scores = 2131165277;
    public static final int scores_AA = 2131165278;
    public static final int settings_AA = 2131165279;
    public static final int share = 2131165280;
    public static final int skip = 2131165281;
    public static final int sounds = 2131165282;
    public static final int text_choose_a_test = 2131165283;
    public static final int text_choose_category = 2131165284;
    public static final int text_enter_your_name = 2131165285;
    public static final int text_free_mock_tests_and_practice_exams = 2131165286;
    public static final int text_high_scores = 2131165287;
    public static final int text_high_scores_AA = 2131165288;
    public static final int text_next_question = 2131165289;
    public static final int text_no_categories = 2131165290;
    public static final int text_no_scores = 2131165291;
    public static final int text_previous_question = 2131165292;
    public static final int text_test_rules = 2131165293;
    public static final int title_activity_shopp_area = 2131165294;
    /**
     * vibration is the last ID, 2131165295; subtracting the first, 2131165184, gives 111, so the
     * class holds 112 string IDs.
     */
    public static final int vibration = 2131165295;
}
