/*
 * Gives each named mipmap entry one public static final int, and the class does nothing but hold
 * these constants. The values run from 2131689472 to 2131689664 and rise by exactly one per field,
 * in the order the names sort by character code. Every field is a compile-time constant, so Java
 * copies its number into any class that reads it. A changed value therefore reaches those classes
 * only when they are recompiled.
 */
package com.qualarel.game.pixel;

public final class R$mipmap {
   /**
    * First value in the run. The field at zero-based position k holds 2131689472 + k, so
    * bg_continue_normal at position 1 is 2131689473.
    */
   public static final int arrow_tools_selected = 2131689472;
   /**
    * Normal and pressed variants sort next to each other, so they get neighbouring values,
    * 2131689473 and 2131689474. The same holds for the normal, pressed and selected pairs below.
    */
   public static final int bg_continue_normal = 2131689473;
   public static final int bg_continue_pressed = 2131689474;
   public static final int bg_dialog_vip = 2131689475;
   public static final int bg_lottery = 2131689476;
   public static final int bg_prize_normal = 2131689477;
   public static final int bg_prize_selected = 2131689478;
   public static final int bg_setting_top = 2131689479;
   public static final int bg_share_normal = 2131689480;
   public static final int bg_share_pressed = 2131689481;
   public static final int bg_subscribe = 2131689482;
   public static final int bg_tools_normal = 2131689483;
   public static final int bg_tools_selected = 2131689484;
   public static final int color_complete = 2131689485;
   public static final int dialog_add_diamond = 2131689486;
   public static final int dialog_cancel = 2131689487;
   public static final int dialog_close = 2131689488;
   public static final int dialog_tools_diamond = 2131689489;
   public static final int dialog_tools_reward = 2131689490;
   public static final int dialog_tools_vip = 2131689491;
   public static final int dialog_topic_share_arrow = 2131689492;
   public static final int dialog_topic_share_diamond = 2131689493;
   /**
    * The grade suffixes sort as a, b, c, d, s, ss, which gives 2131689494 through 2131689499 in
    * that letter order.
    */
   public static final int difficult_a = 2131689494;
   public static final int difficult_b = 2131689495;
   public static final int difficult_c = 2131689496;
   public static final int difficult_d = 2131689497;
   public static final int difficult_s = 2131689498;
   public static final int difficult_ss = 2131689499;
   public static final int edit_back = 2131689500;
   public static final int edit_complete = 2131689501;
   public static final int edit_eraser = 2131689502;
   /**
    * The two-digit suffixes 01, 02 and 03 sort the same way as their numeric order, so the values
    * 2131689503 to 2131689505 follow the step numbers.
    */
   public static final int edit_guide_01 = 2131689503;
   public static final int edit_guide_02 = 2131689504;
   public static final int edit_guide_03 = 2131689505;
   public static final int edit_save = 2131689506;
   public static final int filter_close = 2131689507;
   public static final int guide_close = 2131689508;
   public static final int guide_light = 2131689509;
   public static final int guide_line = 2131689510;
   public static final int guide_normal = 2131689511;
   public static final int guide_pass = 2131689512;
   public static final int home_color_complete = 2131689513;
   public static final int home_facebook = 2131689514;
   public static final int home_facebook_nol = 2131689515;
   public static final int home_filter = 2131689516;
   public static final int home_google = 2131689517;
   public static final int home_google_nol = 2131689518;
   public static final int home_guide_item = 2131689519;
   /**
    * The _02 suffix sorts straight after home_guide_item, so the pair holds 2131689519 and
    * 2131689520.
    */
   public static final int home_guide_item_02 = 2131689520;
   public static final int home_load_bg = 2131689521;
   public static final int home_menu = 2131689522;
   public static final int home_upload_nol = 2131689523;
   public static final int home_upload_pass = 2131689524;
   /**
    * Sorts before icon_ad because the underscore in ic_ has a lower character code than the o in
    * ico. It takes 2131689525 and icon_ad takes 2131689526.
    */
   public static final int ic_launcher = 2131689525;
   public static final int icon_ad = 2131689526;
   public static final int icon_add = 2131689527;
   public static final int icon_back = 2131689528;
   /**
    * A name that only extends another sorts directly after it, so icon_back_2 holds 2131689529,
    * right after icon_back at 2131689528.
    */
   public static final int icon_back_2 = 2131689529;
   public static final int icon_banner_empty = 2131689530;
   public static final int icon_bomb_normal = 2131689531;
   public static final int icon_bomb_used = 2131689532;
   public static final int icon_brush_normal = 2131689533;
   public static final int icon_brush_used = 2131689534;
   public static final int icon_bucket_normal = 2131689535;
   public static final int icon_bucket_used = 2131689536;
   public static final int icon_close_gray = 2131689537;
   public static final int icon_default_user_photo = 2131689538;
   public static final int icon_diamond = 2131689539;
   public static final int icon_diamond_1 = 2131689540;
   public static final int icon_eraser = 2131689541;
   public static final int icon_follow = 2131689542;
   /**
    * The underscore again sorts below letters, which puts icon_follow_user_home at 2131689543,
    * between icon_follow at 2131689542 and icon_following at 2131689544.
    */
   public static final int icon_follow_user_home = 2131689543;
   public static final int icon_following = 2131689544;
   public static final int icon_following_user_home = 2131689545;
   public static final int icon_free = 2131689546;
   public static final int icon_gdpr = 2131689547;
   public static final int icon_hat = 2131689548;
   public static final int icon_liked = 2131689549;
   public static final int icon_lock = 2131689550;
   public static final int icon_locked = 2131689551;
   public static final int icon_lottery = 2131689552;
   public static final int icon_lottery_disable = 2131689553;
   public static final int icon_lottery_enable = 2131689554;
   public static final int icon_lottery_new = 2131689555;
   public static final int icon_lottery_pressed = 2131689556;
   public static final int icon_mine_normal = 2131689557;
   public static final int icon_mine_selected = 2131689558;
   public static final int icon_more = 2131689559;
   public static final int icon_new = 2131689560;
   /**
    * Digits sort before letters, so icon_no_1 to icon_no_3 hold 2131689561 to 2131689563 and
    * icon_no_like follows at 2131689564.
    */
   public static final int icon_no_1 = 2131689561;
   public static final int icon_no_2 = 2131689562;
   public static final int icon_no_3 = 2131689563;
   public static final int icon_no_like = 2131689564;
   public static final int icon_paint = 2131689565;
   public static final int icon_palette_normal = 2131689566;
   public static final int icon_palette_used = 2131689567;
   public static final int icon_place_holder = 2131689568;
   public static final int icon_play = 2131689569;
   public static final int icon_post_normal = 2131689570;
   public static final int icon_post_selected = 2131689571;
   /**
    * The reset-all pair comes before the plain reset pair because a sorts before n. That gives
    * 2131689572 and 2131689573, ahead of 2131689574 and 2131689575.
    */
   public static final int icon_reset_all_normal = 2131689572;
   public static final int icon_reset_all_pressed = 2131689573;
   public static final int icon_reset_normal = 2131689574;
   public static final int icon_reset_pressed = 2131689575;
   /**
    * Disable, enable and pressed appear in alphabetical order and take 2131689576, 2131689577 and
    * 2131689578. The icon_lottery and icon_vip states follow the same rule.
    */
   public static final int icon_reward_disable = 2131689576;
   public static final int icon_reward_enable = 2131689577;
   public static final int icon_reward_pressed = 2131689578;
   public static final int icon_setting = 2131689579;
   public static final int icon_setting_arrow = 2131689580;
   public static final int icon_setting_comment = 2131689581;
   public static final int icon_setting_delete = 2131689582;
   public static final int icon_setting_diamond = 2131689583;
   public static final int icon_setting_feedback = 2131689584;
   public static final int icon_setting_more = 2131689585;
   public static final int icon_setting_privacy = 2131689586;
   public static final int icon_setting_share = 2131689587;
   public static final int icon_setting_upload_privacy = 2131689588;
   public static final int icon_setting_vibrate = 2131689589;
   public static final int icon_setting_weibo = 2131689590;
   public static final int icon_share = 2131689591;
   public static final int icon_star = 2131689592;
   public static final int icon_store_bomb = 2131689593;
   public static final int icon_store_brush = 2131689594;
   public static final int icon_store_bucket = 2131689595;
   public static final int icon_store_card = 2131689596;
   public static final int icon_store_palette = 2131689597;
   public static final int icon_task = 2131689598;
   public static final int icon_task_back = 2131689599;
   public static final int icon_task_complete = 2131689600;
   public static final int icon_task_diamond = 2131689601;
   public static final int icon_task_done = 2131689602;
   public static final int icon_task_logo = 2131689603;
   public static final int icon_task_share = 2131689604;
   public static final int icon_task_tools = 2131689605;
   public static final int icon_task_upload = 2131689606;
   public static final int icon_template_normal = 2131689607;
   public static final int icon_template_selected = 2131689608;
   public static final int icon_title_diamond = 2131689609;
   public static final int icon_topic_details_arrow = 2131689610;
   public static final int icon_topic_share = 2131689611;
   public static final int icon_upload_normal = 2131689612;
   public static final int icon_upload_selected = 2131689613;
   public static final int icon_url = 2131689614;
   public static final int icon_video = 2131689615;
   public static final int icon_vip = 2131689616;
   public static final int icon_vip_disable = 2131689617;
   public static final int icon_vip_enable = 2131689618;
   public static final int item_more = 2131689619;
   public static final int item_unlocktype_ad = 2131689620;
   public static final int item_unlocktype_vip = 2131689621;
   public static final int iv_network_errer = 2131689622;
   public static final int lottery_close = 2131689623;
   /**
    * The amounts in these names sort as text, not as numbers. _10, _15 and _20 get 2131689624 to
    * 2131689626, while _5 comes last at 2131689627 because the character 5 is greater than 2.
    */
   public static final int lottery_diamond_10 = 2131689624;
   public static final int lottery_diamond_15 = 2131689625;
   public static final int lottery_diamond_20 = 2131689626;
   public static final int lottery_diamond_5 = 2131689627;
   public static final int message_agree = 2131689628;
   public static final int no_login_button = 2131689629;
   public static final int no_photo_bg = 2131689630;
   public static final int no_works = 2131689631;
   public static final int number_select = 2131689632;
   public static final int number_select_top = 2131689633;
   public static final int qq_refresh_success = 2131689634;
   public static final int share_facebook = 2131689635;
   public static final int share_ins = 2131689636;
   public static final int share_more = 2131689637;
   public static final int share_next = 2131689638;
   public static final int share_pic = 2131689639;
   public static final int share_save = 2131689640;
   public static final int share_video = 2131689641;
   /**
    * snow_bg and snow_bg2 differ only by the trailing 2, so they sit side by side at 2131689642
    * and 2131689643.
    */
   public static final int snow_bg = 2131689642;
   public static final int snow_bg2 = 2131689643;
   public static final int splash_bg = 2131689644;
   public static final int store_ad_loading = 2131689645;
   public static final int store_ad_ready = 2131689646;
   public static final int store_best_selling = 2131689647;
   public static final int store_best_value = 2131689648;
   /**
    * The single-digit suffixes 1 to 4 sort numerically, so store_diamond_1 through store_diamond_4
    * map to 2131689649 through 2131689652 in step with their digits.
    */
   public static final int store_diamond_1 = 2131689649;
   public static final int store_diamond_2 = 2131689650;
   public static final int store_diamond_3 = 2131689651;
   public static final int store_diamond_4 = 2131689652;
   public static final int store_vip = 2131689653;
   public static final int subscribe_free = 2131689654;
   public static final int subscribe_right = 2131689655;
   public static final int subscribe_vip = 2131689656;
   public static final int tag_select_delete = 2131689657;
   public static final int twitter_pull_arrow = 2131689658;
   public static final int twitter_pull_arrow_white = 2131689659;
   public static final int upload_explain = 2131689660;
   public static final int upload_put = 2131689661;
   public static final int upload_tag_add = 2131689662;
   /**
    * water_mark and watermark are two separate fields with separate values, 2131689663 and
    * 2131689664. The underscore sorts before m, which puts water_mark first.
    */
   public static final int water_mark = 2131689663;
   /**
    * Last value: 2131689472 + 192 = 2131689664, which matches the 193 fields declared up to here.
    */
   public static final int watermark = 2131689664;

   /**
    * With a private constructor and the final modifier, the class can neither be instantiated nor
    * subclassed, so its fields are reached only statically.
    */
   private R$mipmap() {}
}
