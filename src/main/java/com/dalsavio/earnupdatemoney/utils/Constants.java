/*
 * Holds the app's shared string constants: a server base URL, the name of the preferences file
 * that PreferenceHelper opens, and a long list of key names. Most values match their field names
 * exactly, so renaming a field keeps the key it stands for, but editing its text switches every
 * user of that field to a different key. The groups cover account details, earning and balance
 * totals, spin counters, per-level impression and click counters, ad settings, and login and quiz
 * values.
 */
package com.dalsavio.earnupdatemoney.utils;

public class Constants {

    /**
     * If this is used as a Retrofit base URL it must keep its trailing slash, because Retrofit
     * rejects a base URL without one.
     */
    public static final String BaseURL = "https://backend.example/m2m/api/v1/";
    /**
     * Name of the single private preferences file; changing it leaves every value saved under the
     * old name unreachable.
     */
    public static final String APP_PREFERENCE_NAME = "SpinnerRollsharedpreferance";
    public static final String username = "username";
    public static final String ads_sdk_id = "ads_sdk_id";
    public static final String mobile_no = "mobile_no";
    public static final String app_name = "app_name";
    public static final String id = "id";
    public static final String password = "password";
    public static final String referral_code = "referral_code";
    public static final String parent_id = "parent_id";
    public static final String app_ads = "app_ads";
    public static final String profile_status = "profile_status";
    public static final String self_coin = "self_coin";
    public static final String welcome_coin = "welcome_coin";
    public static final String is_today_close = "is_today_close";
    public static final String balance = "balance";
    public static final String imei_no = "imei_no";
    public static final String block_status = "block_status";
    public static final String reason = "reason";


    public static final String user_count = "user_count";
    public static final String wifi_status = "wifi_status";
    public static final String total_user_count = "total_user_count";
    /**
     * Field name and stored text differ here: code using user_status reads and writes the key
     * current_status.
     */
    public static final String user_status = "current_status";
    public static final String total_child_earn = "total_child_earn";
    public static final String total_earn_amount = "total_earn_amount";
    public static final String my_credit = "my_credit";
    public static final String my_pin = "my_pin";
    public static final String total_referral_amount = "total_referral_amount";
    public static final String total_pending = "total_pending";
    public static final String total_transfer = "total_transfer";
    public static final String total_paytm = "total_paytm";
    public static final String total_install_earn = "total_install_earn";
    public static final String today_spin = "today_spin";
    public static final String total_spin = "total_spin";
    public static final String spin_value = "spin_value";


    /**
     * Impression counters come in total and today pairs for an overall figure and for four levels:
     * easy, medium, hard and advance.
     */
    public static final String share_message = "share_message";
    public static final String total_impression = "total_impression";
    public static final String total_impression_advance = "total_impression_advance";
    public static final String total_impression_hard = "total_impression_hard";
    public static final String total_impression_medium = "total_impression_medium";
    public static final String total_impression_easy = "total_impression_easy";
    public static final String today_impression = "today_impression";
    public static final String today_impression_advance = "today_impression_advance";
    public static final String today_impression_medium = "today_impression_medium";
    public static final String today_impression_hard = "today_impression_hard";
    public static final String today_impression_easy = "today_impression_easy";

    /**
     * These two share their text with total_click_hard and today_click_hard, so a value stored
     * through either name lands on the same key.
     */
    public static final String total_video_easy = "total_click_hard";
    public static final String today_video_easy = "today_click_hard";
    /**
     * Click counters follow the impression layout of total and today pairs but have no advance
     * level.
     */
    public static final String total_click = "total_click";
    public static final String total_click_hard = "total_click_hard";
    public static final String total_click_medium = "total_click_medium";
    public static final String total_click_easy = "total_click_easy";
    public static final String today_click = "today_click";
    public static final String today_click_hard = "today_click_hard";
    public static final String today_click_medium = "today_click_medium";
    public static final String today_click_easy = "today_click_easy";


    /**
     * Ad-related keys whose values match the field names exactly, including the capital F in
     * Fb_ads.
     */
    public static final String click_block = "click_block";
    public static final String full = "full";
    public static final String banner = "banner";
    public static final String video_banner = "video_banner";
    public static final String out_click = "out_click";
    public static final String Fb_ads = "Fb_ads";


    /**
     * The stored text is Login rather than the field name, so a lookup by the literal text
     * IS_LOGIN would not find this entry.
     */
    public static final String IS_LOGIN = "Login";
    public static final String gcm_id = "gcm_id";
    public static final String color_quiz = "color_quiz";
    public static final String total_color_quiz = "total_color_quiz";
    public static final String today_color_quiz = "today_color_quiz";
    public static final String total_emoji_quiz = "total_emoji_quiz";
    public static final String today_emoji_quiz = "today_emoji_quiz";


}
