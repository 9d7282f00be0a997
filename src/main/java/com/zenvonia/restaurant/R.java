package com.zenvonia.restaurant;

public final class R {
}
