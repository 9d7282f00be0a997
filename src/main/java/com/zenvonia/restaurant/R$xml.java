package com.zenvonia.restaurant;

/**
 * XML resource IDs are 0x7f040000 and 0x7f040001. These are separate from the layout IDs in
 * R$layout, which use type byte 0x03.
 */
public final class R$xml {
    public static final int app_widget = 0x7f040000;
    public static final int cube1 = 0x7f040001;
}
