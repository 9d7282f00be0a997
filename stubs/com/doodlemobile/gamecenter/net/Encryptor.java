// Stand-in for the game-center SDK's cipher: a plain Base64 encoding, not the real cipher.
package com.doodlemobile.gamecenter.net;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Encryptor {
    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
