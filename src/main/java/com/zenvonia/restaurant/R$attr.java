package com.zenvonia.restaurant;

/**
 * Declares no constants, so any attribute lookup through this class fails at compile time.
 */
public final class R$attr {
}
