package com.zenvonia.restaurant;

/**
 * Layout IDs run 0x7f030000–0x7f030024. All 37 entries use a distinct low value, numbered in ASCII
 * order of name (choose_game is 0x0000, widget is 0x0024) rather than in declaration order.
 */
public final class R$layout {
    public static final int choose_game = 0x7f030000;
    public static final int choose_level = 0x7f030001;
    public static final int loading = 0x7f030022;
    public static final int main = 0x7f030023;
    public static final int widget = 0x7f030024;

    public static final int dm_alert_dialog_text_entry = 0x7f030002;
    public static final int dm_dialog_activity=0x7f030005;
    public static final int dm_featureview_layout = 0x7f030007;
    /**
     * dm_score here (0x7f030019) is a layout and is not interchangeable with R$string.dm_score
     * (0x7f06000c).
     */
    public static final int dm_score = 0x7f030019;
    public static final int dm_featureview_layout_icon = 0x7f030008;
    public static final int dm_friends_listitem = 0x7f030009;
    public static final int dm_friends_listitem_title = 0x7f03000a;
    public static final int dm_myscore_headview_layout = 0x7f030014;
    public final static int dm_nophoto_choose_dialog = 0x7f030015;
    public final static int dm_userinfo_view = 0x7f03001d;
    public final static int dm_change_user_icon = 0x7f030003;
    public final static int dm_hasphoto_choose_dialog = 0x7f03000e;
    public final static int dm_tab_indicator = 0x7f03001b;
    public final static int dm_tab_content = 0x7f03001a;
    public final static int dm_top_tab_indicator = 0x7f03001c;

    public final static int dm_feature_bar = 0x7f030006;

    public final static int dm_friends_not_play_the_same_game_title = 0x7f03000b;
    public final static int dm_darkblue_title = 0x7f030004;

    public final static int dm_promote_dialog = 0x7f030017;
    public final static int dm_friends_view = 0x7f03000c;
    public final static int dm_userinfo_view_listview = 0x7f03001e;
    public final static int dm_userinfo_view_listview_foot = 0x7f03001f;
    public final static int dm_userinfo_view_listview_header = 0x7f030020;
    public final static int gamecenter_main = 0x7f030021;
    public final static int dm_leaderboards_view = 0x7f030011;
    public final static int dm_profile_view= 0x7f030016;
    public static final int dm_promote_dialog_layout = 0x7f030018;
    public static final int dm_moregames_activity = 0x7f030013;
    public static final int dm_leaderboard_listitem = 0x7f030010;
    public static final int dm_moregame_listitem = 0x7f030012;
    public static final int dm_introduction_view = 0x7f03000f;
    public static final int dm_gamecenter_activity = 0x7f03000d;
}
