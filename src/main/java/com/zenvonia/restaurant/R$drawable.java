package com.zenvonia.restaurant;

/**
 * Drawable IDs are all 0x7f02xxxx. There are 248 entries, numbered 0x0000–0x00f7 in the ASCII
 * order of their names, so '_' sorts before letters: dm_ttl is 0x59 before donut at 0x5a, and
 * time_mode is 0xe0 before timebg at 0xe1. In that scheme, inserting a name renumbers every later
 * entry.
 */
public final class R$drawable {

    public static final int again = 0x7f020000;
    public static final int back = 0x7f020001;
    /**
     * beef1–beef4 take the four IDs directly after beef (0x7f020002, then 0x7f020003–0x7f020006),
     * so beef + k is variant k for k in 1..4. carrot, chicken, fish, liver, mushroom, onion, pork
     * and potato follow the same base-plus-four layout.
     */
    public static final int beef = 0x7f020002;
    public static final int beef1 = 0x7f020003;
    public static final int beef2 = 0x7f020004;
    public static final int beef3 = 0x7f020005;
    public static final int beef4 = 0x7f020006;
    public static final int begin = 0x7f020007;
    public static final int best = 0x7f020008;
    public static final int bg = 0x7f020009;
    public static final int board_layer = 0x7f02000a;
    public static final int bread = 0x7f02000b;
    public static final int button_layer = 0x7f02000c;
    /**
     * cabbage and tomato have only a "1" variant. An offset past +1 lands on the next name:
     * cabbage + 2 is carrot (0x7f02000f), and tomato + 2 is trash1.
     */
    public static final int cabbage = 0x7f02000d;
    public static final int cabbage1 = 0x7f02000e;
    public static final int carrot = 0x7f02000f;
    public static final int carrot1 = 0x7f020010;
    public static final int carrot2 = 0x7f020011;
    public static final int carrot3 = 0x7f020012;
    public static final int carrot4 = 0x7f020013;
    public static final int casual_mode = 0x7f020014;
    public static final int chicken = 0x7f020015;
    public static final int chicken1 = 0x7f020016;
    public static final int chicken2 = 0x7f020017;
    public static final int chicken3 = 0x7f020018;
    public static final int chicken4 = 0x7f020019;
    public static final int choose_game_bg = 0x7f02001a;
    public static final int cookies = 0x7f02001b;
    public static final int dialog = 0x7f02001c;
    public static final int difficulty_bg = 0x7f02001d;
    public static final int dish_1 = 0x7f02001e;
    public static final int dm_alert_dialog_icon = 0x7f02001f;
    public static final int dm_arrows = 0x7f020020;
    public static final int dm_back = 0x7f020021;
    public static final int dm_back_normal = 0x7f020022;
    public static final int dm_back_pressed = 0x7f020023;
    public static final int dm_bar = 0x7f020024;
    public static final int dm_bg = 0x7f020025;
    public static final int dm_button_facebook = 0x7f020026;
    public static final int dm_cancel_button = 0x7f020027;
    public static final int dm_cancel_normal = 0x7f020028;
    public static final int dm_cancel_pressed = 0x7f020029;
    public static final int dm_dialog_bg = 0x7f02002a;
    public static final int dm_dialog_bg_normal = 0x7f02002b;
    public static final int dm_dialog_bg_pressed = 0x7f02002c;
    public static final int dm_dialog_button = 0x7f02002d;
    public static final int dm_dialog_button_normal = 0x7f02002e;
    public static final int dm_dialog_button_pressed = 0x7f02002f;
    public static final int dm_divider = 0x7f020030;
    public static final int dm_download_button = 0x7f020031;
    public static final int dm_download_normal = 0x7f020032;
    public static final int dm_download_pressed = 0x7f020033;
    public static final int dm_facebook_icon = 0x7f020034;
    public static final int dm_featured_game = 0x7f020035;
    public static final int dm_featured_game_bg = 0x7f020036;
    public static final int dm_frame1 = 0x7f020037;
    public static final int dm_getstart_icon = 0x7f020038;
    public static final int dm_head_icon_1 = 0x7f020039;
    public static final int dm_head_icon_2 = 0x7f02003a;
    public static final int dm_icon_facebook = 0x7f02003b;
    public static final int dm_progress_color = 0x7f02003c;
    public static final int dm_progressbar = 0x7f02003d;
    public static final int dm_progressbar_bg = 0x7f02003e;
    public static final int dm_promote_bule_dialog_bg = 0x7f02003f;
    public static final int dm_promote_dialog_blue_line = 0x7f020040;
    public static final int dm_register_username_bg = 0x7f020041;
    public static final int dm_shape = 0x7f020042;
    public static final int dm_tab_bottom_left = 0x7f020043;
    public static final int dm_tab_bottom_right = 0x7f020044;
    public static final int dm_tab_focus_bar_left = 0x7f020045;
    public static final int dm_tab_focus_bar_right = 0x7f020046;
    public static final int dm_tab_ic_leaderboard = 0x7f020047;
    public static final int dm_tab_ic_moregames = 0x7f020048;
    public static final int dm_tab_ic_profile = 0x7f020049;
    public static final int dm_tab_indicator = 0x7f02004a;
    public static final int dm_tab_press = 0x7f02004b;
    public static final int dm_tab_press_bar_left = 0x7f02004c;
    public static final int dm_tab_press_bar_right = 0x7f02004d;
    public static final int dm_tab_selected = 0x7f02004e;
    public static final int dm_tab_selected_bar_left = 0x7f02004f;
    public static final int dm_tab_selected_bar_right = 0x7f020050;
    public static final int dm_tab_selected_bar_v4 = 0x7f020051;
    public static final int dm_tab_unselected = 0x7f020052;
    public static final int dm_tab_widget_divider = 0x7f020053;
    public static final int dm_top_button = 0x7f020054;
    public static final int dm_top_normal = 0x7f020055;
    public static final int dm_top_pressed = 0x7f020056;
    public static final int dm_top_tab_indicator = 0x7f020057;
    public static final int dm_topbar_icon = 0x7f020058;
    public static final int dm_ttl = 0x7f020059;
    public static final int donut = 0x7f02005a;
    /**
     * easy, easy_press and easy_s take three consecutive IDs in that order. hard, normal,
     * main_exit, main_new and main_score use the same plain, _press, _s order.
     */
    public static final int easy = 0x7f02005b;
    public static final int easy_press = 0x7f02005c;
    public static final int easy_s = 0x7f02005d;
    public static final int fish = 0x7f02005e;
    public static final int fish1 = 0x7f02005f;
    public static final int fish2 = 0x7f020060;
    public static final int fish3 = 0x7f020061;
    public static final int fish4 = 0x7f020062;
    public static final int game_over = 0x7f020063;
    public static final int gray_mask = 0x7f020064;
    public static final int hard = 0x7f020065;
    public static final int hard_press = 0x7f020066;
    public static final int hard_s = 0x7f020067;
    public static final int help = 0x7f020068;
    public static final int icon = 0x7f020069;
    public static final int leader_bg = 0x7f02006a;
    public static final int leader_highscore = 0x7f02006b;
    public static final int leader_submit = 0x7f02006c;
    public static final int level = 0x7f02006d;
    public static final int level_up = 0x7f02006e;
    public static final int liver = 0x7f02006f;
    public static final int liver1 = 0x7f020070;
    public static final int liver2 = 0x7f020071;
    public static final int liver3 = 0x7f020072;
    public static final int liver4 = 0x7f020073;
    public static final int loading_bg = 0x7f020074;
    public static final int loading_dot = 0x7f020075;
    public static final int login = 0x7f020076;
    public static final int login_button = 0x7f020077;
    public static final int login_down = 0x7f020078;
    public static final int logout = 0x7f020079;
    public static final int logout_button = 0x7f02007a;
    public static final int logout_down = 0x7f02007b;
    public static final int main_bg = 0x7f02007c;
    public static final int main_exit = 0x7f02007d;
    public static final int main_exit_press = 0x7f02007e;
    public static final int main_exit_s = 0x7f02007f;
    public static final int main_new = 0x7f020080;
    public static final int main_new_press = 0x7f020081;
    public static final int main_new_s = 0x7f020082;
    public static final int main_score = 0x7f020083;
    public static final int main_score_press = 0x7f020084;
    public static final int main_score_s = 0x7f020085;
    public static final int main_sound = 0x7f020086;
    public static final int main_sound1 = 0x7f020087;
    public static final int mushroom = 0x7f020088;
    public static final int mushroom1 = 0x7f020089;
    public static final int mushroom2 = 0x7f02008a;
    public static final int mushroom3 = 0x7f02008b;
    public static final int mushroom4 = 0x7f02008c;
    public static final int normal = 0x7f02008d;
    public static final int normal_press = 0x7f02008e;
    public static final int normal_s = 0x7f02008f;
    public static final int onion = 0x7f020090;
    public static final int onion1 = 0x7f020091;
    public static final int onion2 = 0x7f020092;
    public static final int onion3 = 0x7f020093;
    public static final int onion4 = 0x7f020094;
    public static final int pan_1 = 0x7f020095;
    public static final int pause_bg = 0x7f020096;
    public static final int pause_board = 0x7f020097;
    public static final int pause_btn = 0x7f020098;
    public static final int pause_sound = 0x7f020099;
    public static final int pause_sound1 = 0x7f02009a;
    /**
     * people1 through people8 each have three numbered frames, giving a stride of 4. peopleN is
     * 0x7f02009b + 4*(N-1), and frame f (1–3) adds f. For example, people8_2 = 0x7f02009b + 28 + 2
     * = 0x7f0200b9.
     */
    public static final int people1 = 0x7f02009b;
    public static final int people1_1 = 0x7f02009c;
    public static final int people1_2 = 0x7f02009d;
    public static final int people1_3 = 0x7f02009e;
    public static final int people2 = 0x7f02009f;
    public static final int people2_1 = 0x7f0200a0;
    public static final int people2_2 = 0x7f0200a1;
    public static final int people2_3 = 0x7f0200a2;
    public static final int people3 = 0x7f0200a3;
    public static final int people3_1 = 0x7f0200a4;
    public static final int people3_2 = 0x7f0200a5;
    public static final int people3_3 = 0x7f0200a6;
    public static final int people4 = 0x7f0200a7;
    public static final int people4_1 = 0x7f0200a8;
    public static final int people4_2 = 0x7f0200a9;
    public static final int people4_3 = 0x7f0200aa;
    public static final int people5 = 0x7f0200ab;
    public static final int people5_1 = 0x7f0200ac;
    public static final int people5_2 = 0x7f0200ad;
    public static final int people5_3 = 0x7f0200ae;
    public static final int people6 = 0x7f0200af;
    public static final int people6_1 = 0x7f0200b0;
    public static final int people6_2 = 0x7f0200b1;
    public static final int people6_3 = 0x7f0200b2;
    public static final int people7 = 0x7f0200b3;
    public static final int people7_1 = 0x7f0200b4;
    public static final int people7_2 = 0x7f0200b5;
    public static final int people7_3 = 0x7f0200b6;
    public static final int people8 = 0x7f0200b7;
    public static final int people8_1 = 0x7f0200b8;
    public static final int people8_2 = 0x7f0200b9;
    public static final int people8_3 = 0x7f0200ba;
    public static final int please = 0x7f0200bb;
    public static final int pork = 0x7f0200bc;
    public static final int pork1 = 0x7f0200bd;
    public static final int pork2 = 0x7f0200be;
    public static final int pork3 = 0x7f0200bf;
    public static final int pork4 = 0x7f0200c0;
    public static final int potato = 0x7f0200c1;
    public static final int potato1 = 0x7f0200c2;
    public static final int potato2 = 0x7f0200c3;
    public static final int potato3 = 0x7f0200c4;
    public static final int potato4 = 0x7f0200c5;
    public static final int prepare = 0x7f0200c6;
    public static final int progress = 0x7f0200c7;
    public static final int question = 0x7f0200c8;
    public static final int score = 0x7f0200c9;
    /**
     * score_0–score_9 are consecutive, so score_0 + d is the image for digit d. For example,
     * score_0 + 7 = 0x7f0200d1 = score_7. score_add follows at 0x7f0200d4, so d must stay within
     * 0..9.
     */
    public static final int score_0 = 0x7f0200ca;
    public static final int score_1 = 0x7f0200cb;
    public static final int score_2 = 0x7f0200cc;
    public static final int score_3 = 0x7f0200cd;
    public static final int score_4 = 0x7f0200ce;
    public static final int score_5 = 0x7f0200cf;
    public static final int score_6 = 0x7f0200d0;
    public static final int score_7 = 0x7f0200d1;
    public static final int score_8 = 0x7f0200d2;
    public static final int score_9 = 0x7f0200d3;
    public static final int score_add = 0x7f0200d4;
    public static final int sushi = 0x7f0200d5;
    /**
     * Each tab_ image has its _selected image at exactly +1: 0xd6/0xd7, 0xd8/0xd9 and 0xda/0xdb.
     */
    public static final int tab_food = 0x7f0200d6;
    public static final int tab_food_selected = 0x7f0200d7;
    public static final int tab_meat = 0x7f0200d8;
    public static final int tab_meat_selected = 0x7f0200d9;
    public static final int tab_vegetable = 0x7f0200da;
    public static final int tab_vegetable_selected = 0x7f0200db;
    public static final int table = 0x7f0200dc;
    public static final int time = 0x7f0200dd;
    public static final int time_help = 0x7f0200de;
    public static final int time_lock = 0x7f0200df;
    public static final int time_mode = 0x7f0200e0;
    public static final int timebg = 0x7f0200e1;
    public static final int tomato = 0x7f0200e2;
    public static final int tomato1 = 0x7f0200e3;
    public static final int trash1 = 0x7f0200e4;
    public static final int trash2 = 0x7f0200e5;
    public static final int waffle = 0x7f0200e6;
    /**
     * The sixteen word_ images run 0x7f0200e7–0x7f0200f6, ordered by their own names. Their offset
     * from word_beef therefore does not match any offset among the food images above.
     */
    public static final int word_beef = 0x7f0200e7;
    public static final int word_bread = 0x7f0200e8;
    public static final int word_carrot = 0x7f0200e9;
    public static final int word_chicken = 0x7f0200ea;
    public static final int word_cookies = 0x7f0200eb;
    public static final int word_doughnuts = 0x7f0200ec;
    public static final int word_fish = 0x7f0200ed;
    public static final int word_lettuce = 0x7f0200ee;
    public static final int word_liver = 0x7f0200ef;
    public static final int word_mushroom = 0x7f0200f0;
    public static final int word_onion = 0x7f0200f1;
    public static final int word_pancake = 0x7f0200f2;
    public static final int word_pork = 0x7f0200f3;
    public static final int word_potatoes = 0x7f0200f4;
    public static final int word_sushi = 0x7f0200f5;
    public static final int word_tomatoes = 0x7f0200f6;
    /**
     * x is the last entry, at 0x7f0200f7. A name sorting after it would take 0x7f0200f8.
     */
    public static final int x = 0x7f0200f7;

}
