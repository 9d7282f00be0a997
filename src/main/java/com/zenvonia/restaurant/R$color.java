package com.zenvonia.restaurant;

/**
 * Color IDs are all 0x7f05xxxx, with the low halves 0x0000–0x000a each used once. dm_white holds
 * 0x0000 even though it is listed first.
 */
public final class R$color {
    public static final int dm_black=0x7f050001;
    public static final int dm_blue=0x7f050002;
    public static final int dm_drak_blue=0x7f050003;
    public static final int dm_gray=0x7f050004;
    public static final int dm_white=0x7f050000;
    /**
     * dm_frame1 and dm_divider also exist in R$drawable. They are different resources, and their
     * IDs differ in the type byte (0x05 here, 0x02 there).
     */
    public static final int dm_frame1 = 0x7f050005;
    public static final int dm_frame2 = 0x7f050006;
    public static final int dm_divider = 0x7f050007;
    public static final int dm_little_gray = 0x7f050008;
    public static final int dm_me = 0x7f050009;
    public static final int dm_no_back = 0x7f05000a;
}
