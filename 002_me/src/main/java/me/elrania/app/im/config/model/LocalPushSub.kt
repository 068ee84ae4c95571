package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The texts of the app's local reminders (wake-up pushes and tips), as the server's config gives
 * them in each language.
 */
@Keep
data class LocalPushSub(
    val getcredit_guide_push: ConfigLang = ConfigLang(),
    val user_wake_up_day3_push_get_free_credit: ConfigLang = ConfigLang(),
    val user_wake_up_push_checkin: ConfigLang = ConfigLang(),
    val user_wake_up_push_complete_offer: ConfigLang = ConfigLang(),
    val user_wake_up_push_feeling_lucky: ConfigLang = ConfigLang(),
    val user_wake_up_push_get_free_credit: ConfigLang = ConfigLang(),
    val user_wake_up_push_get_free_credit_without_consume_credit: ConfigLang = ConfigLang(),
    val user_wake_up_push_get_two_free_credits_and_bonus: ConfigLang = ConfigLang(),
    val user_wake_up_push_introduce_basic_features: ConfigLang = ConfigLang(),
    val user_wake_up_push_invite_friends: ConfigLang = ConfigLang(),
    val user_wake_up_push_watch_video: ConfigLang = ConfigLang(),
    val wakeup_day0_app_main_funtions_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_can_hold_numbers: ConfigLang = ConfigLang(),
    val wakeup_day0_enjoy_domestic_call_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_enjoy_international_call_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_free_roam_call_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_get_one_number_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_have_friends_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_nocall_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_to_checkin_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_to_feellucky_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_to_sow_tip: ConfigLang = ConfigLang(),
    val wakeup_day0_to_watch_ad_video_tip: ConfigLang = ConfigLang(),
    val wakeup_day2_received_message_tip: ConfigLang = ConfigLang()
)
