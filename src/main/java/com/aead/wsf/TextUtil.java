/*
 * Forwards decoding to AdUtils.decrypt and parsing to AdUtils.convertWeight, which yields 0 for
 * null or non-numeric text.
 */
package com.aead.wsf;

public final class TextUtil {
    private TextUtil() {
    }

    public static String decode(byte[] bytes, byte[] key) {
        return AdUtils.decrypt(bytes, key);
    }

    public static long toLong(String text) {
        return AdUtils.convertWeight(text);
    }
}
